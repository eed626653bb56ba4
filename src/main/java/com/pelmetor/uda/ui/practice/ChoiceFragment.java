/*
 * Practice card for a choice question. createView binds the source, stem and options through
 * QuestionViewBinder, with this card as the StatusListener, and keeps the selection view. Each
 * status change records the chosen option and schedules an update, and release detaches the
 * listener.
 */
package com.pelmetor.uda.ui.practice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.ui.view.practice.StatusListener;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

public class ChoiceFragment extends BaseQuestionCard implements StatusListener {
	private XSelectionView selectionView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group, Object data) {
		View v = inflater.inflate(R.layout.practice_choice, group, false);
		CourseCardView item = (CourseCardView) data;
		QuestionViewBinder.bindSource(v, item, getHost());
		QuestionViewBinder.bindStem(v, item.getKindName(), item.getStem());
		selectionView = (XSelectionView) v.findViewById(R.id.selection);
		QuestionViewBinder.bindSelectionOptions(v, item, this, true);

		return v;
	}

	@Override
	public void release() {
		// The null check lets release run even if createView never did. Clearing the listener
		// stops callbacks into a released card.
		if (selectionView != null) {
			selectionView.setOnSelectionChangeListener(null);
			selectionView = null;
		}
		super.release();
	}

	@Override
	public void onStatusChanged(int option, boolean selected, boolean archived) {
		QuestionViewBinder.bindSelectionAnswer(this, selectionView, option, archived);
		postUpdate(0L);
	}
}
