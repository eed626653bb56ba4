/*
 * Practice screen whose presenter is a PersonalTailorComponent wired with a QuestionLoader, an
 * AnswerSubmitter and no page controller. The practice path and title come from the starting
 * intent on first launch and from the saved state after a restore. Both are written back in
 * onSaveInstanceState. Once the views are set up, a non-empty path is passed to the presenter's
 * navigateTo.
 */
package com.pelmetor.uda.ui.activity.al;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.PersonalTailorComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerSubmitter;
import com.pelmetor.uda.question.QuestionLoader;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;

public class ALReviewActivity extends BasePracticeActivity {

    private String practicePath;

    private String title;

    @Override
    protected ExerciseItem createPresenter() {
        // title must already be set by onPrepare when this runs, or the component receives null.
        PersonalTailorComponent personalTailor = new PersonalTailorComponent(this, getPracticeMode(), getSubject(), title);
        personalTailor.setLoader(new QuestionLoader(personalTailor));
        personalTailor.setCallback(new AnswerSubmitter());
        personalTailor.setController((PageStateListener) null);
        return personalTailor;
    }

    @Override
    protected void onPrepare(Bundle bundle) {
        super.onPrepare(bundle);
        if (bundle == null) {
            practicePath = getIntent().getStringExtra("_practice_path");
            title = getIntent().getStringExtra("arg_title");
        } else {
            practicePath = bundle.getString("_practice_path");
            title = bundle.getString("arg_title");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A null or empty path skips navigation.
        if (!TextUtils.isEmpty(practicePath))
            ((PersonalTailorComponent) getPresenter()).navigateTo(practicePath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("_practice_path", practicePath);
        outState.putString("arg_title", title);
    }
}
