/*
 * Supplies the practice screen's presenter. It builds an AssignmentComponent from the base
 * activity's mode, type, subject and title, then sets its question loader, answer callback and
 * timing controller before returning it.
 */
package com.pelmetor.uda.ui.activity.homework;

import com.pelmetor.uda.component.pager.TimingTracker;
import com.pelmetor.uda.component.practice.AssignmentComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.BatchQuestionLoader;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;

public class AssignmentPracticeActivity extends BasePracticeActivity {

    @Override
    protected ExerciseItem createPresenter() {
        AssignmentComponent component = new AssignmentComponent(this, getPracticeMode(),
                getPracticeType(), getSubject(), getPracticeTitle());

        // The loader is given the component it is being attached to, so the two hold references to
        // each other.
        component.setLoader(new BatchQuestionLoader(component));
        component.setCallback(new AnswerResetter());
        // TimingTracker gets the handler and a 1000 interval.
        component.setController(new TimingTracker(getHandler(), 1000));
        return component;
    }
}
