/*
 * Review screen for a lesson practice. Its presenter is a LessonPractice, used as a
 * PersonalTailorComponent, with a QuestionLoader, an AnswerSubmitter and no page controller.
 * onPrepare reads the practice path from the intent or from the saved state, and
 * onSaveInstanceState saves it again. When the path is non-empty it is passed to navigateTo once
 * the views are set up.
 */
package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.LessonPractice;
import com.pelmetor.uda.component.practice.PersonalTailorComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerSubmitter;
import com.pelmetor.uda.question.QuestionLoader;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;

public class CoursePracticeReviewActivity extends BasePracticeActivity {

    private String practicePath;

    @Override
    protected ExerciseItem createPresenter() {
        // The mode, subject and title come from the BasePracticeActivity base.
        PersonalTailorComponent practiceReview = new LessonPractice(this, getPracticeMode(), getSubject(), getPracticeTitle());
        practiceReview.setLoader(new QuestionLoader(practiceReview));
        practiceReview.setCallback(new AnswerSubmitter());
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
            ((PersonalTailorComponent) getPresenter()).navigateTo(practicePath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("_practice_path", practicePath);
    }
}
