/*
 * Runs an assignment as a brush practice that submits answers together with a stage number and
 * controls whether the answer card shows a collect button. The stage starts at 1. Confirming the
 * exit dialog sets it to 2 through AssignmentExitListener, and openResult then only closes the
 * activity instead of opening the result screen. Which cards allow collecting is decided as pages
 * change visibility, and the decision is applied when the answer card opens.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.ErratumShareListener;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

import java.util.List;

import org.json.JSONObject;

public class AssignmentComponent extends BrushPractice implements ErratumShareListener {

	/**
	 * 1 for a normal run and 2 once the user has confirmed leaving; sent with each submission and
	 * read by openResult.
	 */
	int stage = 1;
	/**
	 * Starts false, so the answer card hides collect until a CourseCardView page has been seen.
	 */
	private boolean collectVisible;

	public AssignmentComponent(Context context, int type, int subType, int currentItem, String title) {
		super(context, type, subType, currentItem, title);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, int textSize) {
		return super.createView(inflater, container, textSize);
	}

	@Override
	protected ExerciseResult requestPractice(List answers) throws WrappedException, BizException {
		return UdaApplication.getInstance().getNetworkService().submitAssignment(getType(), stage, answers);
	}

	@Override
	protected void showAnswerCard() {
		super.showAnswerCard();
		// The popup may not exist yet, and then there is no collect button to adjust.
		if (answerCardPopup != null) {
			View collectButton = answerCardPopup.getContentView().findViewById(R.id.collect);
			if (collectVisible) {
				collectButton.setVisibility(View.VISIBLE);
			} else {
				collectButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onChildVisibilityChanged(PageNode child, boolean visible) {
		super.onChildVisibilityChanged(child, visible);
		ItemCardView item = ((ItemPage) child).getItem();
		// Only CourseCardView items change the flag, and other items keep the value from the last
		// course card. The flag is set whether the page is being shown or hidden.
		if (item instanceof CourseCardView) {
			switch (item.getKind()) {
				case 1045:
				case 1083:
				case 1034:
					collectVisible = false;
					break;
				default:
					collectVisible = true;
					break;
			}
		}
	}

	@Override
	protected void openResult(ExerciseResult result) {
		if (stage == 2) {
			if (getContext() != null) {
				((Activity) getContext()).finish();
			}
		} else {
			// Any stage other than 2 opens the result screen with the subject, type, count and
			// title, then finishes the current activity.
			Intent intent = new Intent(getContext(), PracticeResultActivity.class);
			intent.putExtra("_subject", getPosition());
			intent.putExtra("_practice_type", getType());
			intent.putExtra("_practice_mode", getCount());
			intent.putExtra("_practice_title", getTitle());

			intent.putExtra("practice_result", new ExerciseResult(new JSONObject()).toJsonString());
			getContext().startActivity(intent);

			((Activity) getContext()).finish();
		}
	}

	@Override
	public boolean isEditable() {
		new DialogBuilder().setMessage(getContext().getString(R.string.exit_when_doing_assignment))
			.setHiddenButtons(0)
			.setNegativeText(getContext().getString(android.R.string.cancel))
			.setPositiveText(getContext().getString(android.R.string.ok))
			.setPositiveListener(new AssignmentExitListener(this))
			.build(getContext())
			.show();

		// Always true: the back press counts as handled, and leaving is left to the dialog's
		// positive button.
		return true;
	}
}
