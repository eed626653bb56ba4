/*
 * Result screen shown after a course exercise, built on the practice result base class.
 * newInstance packs the course id, a weak-summary flag and the title into the arguments. onCreate
 * reads them back from saved state when there is one, otherwise from the arguments. createView
 * then picks the heading from the flag and shows the title. The back control closes the host
 * activity, and so does a successful return from the review activity that openReview starts.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.ui.activity.course.CourseExamReviewActivity;
import com.pelmetor.uda.ui.fragment.practice.PracticeResultBaseFragment;

/**
 * 课程习题结果
 */
public class CourseExamResultFragment extends PracticeResultBaseFragment {

	/**
	 * 创建课程习题结果页面
	 * 
	 * @return
	 */
	public static CourseExamResultFragment newInstance(int courseId, boolean isWeakSummary,
			String title) {
		// The keys written here are the ones onCreate reads back, so renaming one side breaks the
		// other.
		final CourseExamResultFragment fragment = new CourseExamResultFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_weak_summary", isWeakSummary);
		bundle.putString("_practice_title", title);
		bundle.putInt("course_id", courseId);
		fragment.setArguments(bundle);
		return fragment;
	}

	private TextView titleView, practiceTitleView;
	private boolean weakSummary = false;
	private int courseId;
	private String examTitle;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.course_exam_result, parent, false);
		rootView.findViewById(R.id.course_module_exam_back).setOnClickListener(
				new ExamResultClickListener(this));
		titleView = (TextView) rootView.findViewById(R.id.title);
		practiceTitleView = (TextView) rootView.findViewById(R.id.practice_title);

		// Weak-summary results get their own heading; every other result is reported as a
		// completed exam.
		if (weakSummary) {
			titleView.setText(R.string.course_lesson_weak_summary_result);
		} else {
			titleView.setText(R.string.course_exam_completed);
		}
		practiceTitleView.setText(examTitle);
		return rootView;
	}

	@Override
	public String getPageName() {
		return "CourseExamResultFragment";
	}

	@Override
	protected void bindResult(ExerciseResult result) {
		super.bindResult(result);
	}

	@Override
	protected void openReview(String path) {
		final Intent intent = new Intent(getActivity(), CourseExamReviewActivity.class);
		// The mode, title and path go to the review activity as extras. Request code 272 is the
		// value onActivityResult checks.
		intent.putExtra("_practice_mode", 100006);
		intent.putExtra("_practice_title", examTitle);
		intent.putExtra("_practice_path", path);
		startActivityForResult(intent, 272);
	}

	@Override
	protected String getShareTitle() {
		return "";
	}

	@Override
	protected String getShareContent() {
		return "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// getActivity returns null once the fragment is detached, so it is checked before finish
		// is called.
		if (requestCode == 272 && resultCode == Activity.RESULT_OK
				&& getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the arguments. If neither holds a key, the Bundle
		// getters fall back to false, 0 or null.
		if (savedInstanceState != null) {
			this.weakSummary = savedInstanceState.getBoolean("is_weak_summary");
			this.courseId = savedInstanceState.getInt("course_id");
			this.examTitle = savedInstanceState.getString("_practice_title");
		} else {
			final Bundle bundle = getArguments();
			this.weakSummary = bundle.getBoolean("is_weak_summary");
			this.courseId = bundle.getInt("course_id");
			this.examTitle = bundle.getString("_practice_title");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
