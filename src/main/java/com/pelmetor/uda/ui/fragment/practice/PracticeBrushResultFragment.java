/*
 * Result screen for practice mode 0 and for any mode the base factory does not match. It inflates
 * the shared result layout, takes its share title and summary from string resources, and shows the
 * feedback prompt on its first resume.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;

public class PracticeBrushResultFragment extends PracticeResultBaseFragment {

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.practice_flush_result, parent, false);
	}

	@Override
	public String getPageName() {
		return "PracticeResultBrushFragment";
	}

	@Override
	protected String getShareTitle() {
		return getString(R.string.share_practice_result_brush_title);
	}

	@Override
	protected String getShareContent() {
		return getString(R.string.share_practice_result_brush_summary);
	}

	/**
	 * Set on the first onResume so the prompt appears once per instance; it is not saved in the
	 * instance state, so a recreated fragment shows the prompt again.
	 */
	private boolean resultShown = false;

	@Override
	public void onResume() {
		super.onResume();
		if (!resultShown) {
			FeedbackPrompt.getInstance().show(getActivity(), 1);
			resultShown = true;
		}
	}

}
