/*
 * Course exam screen whose presenter is a CoursePractice with a BatchQuestionLoader, an
 * AnswerResetter and a TimingTracker given the activity's handler and 1000.
 */
package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;
import android.view.WindowManager;


import com.pelmetor.uda.component.pager.TimingTracker;
import com.pelmetor.uda.component.practice.CoursePractice;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.BatchQuestionLoader;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;

public class CourseExamActivity extends BasePracticeActivity {

    @Override
    protected ExerciseItem createPresenter() {
        // courseId and isWeakSummary are inherited and must be set before the presenter is
        // created.
        CoursePractice presenter = new CoursePractice(this, courseId, isWeakSummary);
        presenter.setLoader(new BatchQuestionLoader(presenter));
        presenter.setCallback(new AnswerResetter());
        presenter.setController(new TimingTracker(getHandler(), 1000));
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is in place before the
        // base class builds the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }
}
