/*
 * Click listener for the exam result's back control; it closes the activity that hosts the result
 * fragment.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

class ExamResultClickListener implements View.OnClickListener {

	final CourseExamResultFragment fragment;

	ExamResultClickListener(CourseExamResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
