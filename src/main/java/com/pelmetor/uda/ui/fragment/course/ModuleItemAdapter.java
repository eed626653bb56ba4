/*
 * List adapter over the step children of the owning fragment's module result. It reads
 * owner.moduleResult on every call instead of keeping a copy. Each row shows one text view whose
 * text and leading icon depend on the step kind. Kind 1 renders the card title as rich text, kind
 * 2 shows a fixed question label, and kind 3 shows the lesson title. Any other kind gets a fixed
 * fallback label.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.course.step.Step;

class ModuleItemAdapter extends BaseAdapter {

	final ModuleResultFragment owner;

	ModuleItemAdapter(ModuleResultFragment fragment) {
		owner = fragment;
	}

	@Override
	public int getCount() {
		// A null module result gives an empty list.
		return owner.moduleResult == null ? 0 : owner.moduleResult.getChildCount();
	}

	@Override
	public Object getItem(int i) {
		return owner.moduleResult == null ? null : owner.moduleResult.getChildren().get(i);
	}

	@Override
	public long getItemId(int i) {
		Object item = getItem(i);
		// The row id comes from the step's id, so it may not be unique.
		return item == null ? 0 : ((Step) item).getId();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		View retView = view;
		if (retView == null) {
			// A row is inflated only when no recycled view is passed in. No holder is kept, so
			// findViewById runs on every call.
			retView = LayoutInflater.from(owner.getActivity()).inflate(
					R.layout.sync_lesson_detail_item, parent, false);
		}

		Step step = (Step) getItem(pos);
		TextView titleView = (TextView) retView.findViewById(R.id.item);
		// The content type follows the kind: kind 1 holds a ProgressCardView and kind 3 a
		// LessonView. The casts below depend on that pairing.
		if (step.getStepKind() == 1) {
			ProgressCardView lessonCard = (ProgressCardView) step.getContent();
			owner.getApp().getRichTextConfig()
					.displayWithOptions(titleView, lessonCard.getTitle(), false, false);
			titleView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_answer_card_normal, 0, 0, 0);
		} else if (step.getStepKind() == 2) {
			titleView.setText("题目");
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_question, 0,
					0, 0);
		} else if (step.getStepKind() == 3) {
			titleView.setText(((LessonView) step.getContent()).getTitle());
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video, 0, 0,
					0);
		} else {
			titleView.setText("其他");
		}

		return retView;
	}
}
