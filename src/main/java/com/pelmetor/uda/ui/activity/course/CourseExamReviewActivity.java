/*
 * Review screen for an exam lesson. Its presenter is an ExamLessonPractice with a
 * BatchQuestionLoader, an AnswerResetter and no page controller. The practice path comes from the
 * intent on first launch or from the saved state after a restore, and it is saved again with the
 * instance state. When the path is non-empty it is passed to the presenter's navigateTo once the
 * views are set up.
 */
package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.ExamLessonPractice;
import com.pelmetor.uda.component.practice.PracticeReviewComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.BatchQuestionLoader;
import com.pelmetor.uda.ui.activity.practice.PracticeReviewActivity;

public class CourseExamReviewActivity extends PracticeReviewActivity {

    private String practicePath;

    @Override
    protected ExerciseItem createPresenter() {
        // The mode, subject and title come from the PracticeReviewActivity base.
        PracticeReviewComponent practiceReview = new ExamLessonPractice(this, getPracticeMode(), getSubject(), getPracticeTitle());
        practiceReview.setLoader(new BatchQuestionLoader(practiceReview));
        practiceReview.setCallback(new AnswerResetter());
        practiceReview.setController((PageStateListener) null);
        return practiceReview;
    }

    @Override
    protected void onPrepare(Bundle bundle) {
        super.onPrepare(bundle);
        if (bundle == null) {
            this.practicePath = getIntent().getStringExtra("_practice_path");
        } else {
            this.practicePath = bundle.getString("_practice_path");
        }
    }

    @Override
    protected void initViews() {
        // A null or empty path skips navigation.
        if (!TextUtils.isEmpty(practicePath))
            ((PracticeReviewComponent) getPresenter()).navigateTo(practicePath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("_practice_path", practicePath);
    }
}
