/*
 * Brush practice tied to one course. It submits answers through the sync service keyed by course
 * id, and it opens the results screen with the course id and weak-summary flag added. The
 * weak-summary flag also picks which exit message the back button shows; both choices finish the
 * activity without submitting.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

import java.util.List;

public class CoursePractice extends BrushPractice {

    private int courseId;
    /**
     * Chooses the exit message and is passed to the results screen as is_weak_summary.
     */
    private boolean weakSummary;

    public CoursePractice(Context context, int courseId, boolean weakSummary) {
        // Uses fixed practice type 1023, mode 0, position 0 and an empty title; the course id
        // drives submission.
        super(context, 1023, 0, 0, "");
        this.courseId = courseId;
        this.weakSummary = weakSummary;
    }

    @Override
    protected ExerciseResult requestPractice(List answerList) throws WrappedException, BizException {
        return UdaApplication.getInstance().getSyncService().submitExam(courseId, answerList);
    }

    @Override
    protected void openResult(ExerciseResult result) {
        if (getContext() != null) {
            final Intent intent = new Intent(getContext(), PracticeResultActivity.class);
            intent.putExtra("_subject", getPosition());
            intent.putExtra("_practice_type", getType());
            intent.putExtra("_practice_mode", getCount());
            intent.putExtra("_practice_title", getTitle());
            intent.putExtra("course_id", courseId);
            intent.putExtra("is_weak_summary", weakSummary);
            if (result != null) {
                intent.putExtra("practice_result", result.toJsonString());
            }
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public boolean isEditable() {
        if (weakSummary) {
            new DialogBuilder().setMessage(getContext().getString(R.string.exit_when_course_lesson_weak))
                    .setHiddenButtons(0)
                    .setNegativeText(getContext().getString(android.R.string.cancel))
                    .setPositiveText(getContext().getString(android.R.string.ok))
                    .setPositiveListener(new CourseWeakExitListener(this))
                    .build(getContext())
                    .show();
        } else {
            new DialogBuilder().setMessage(getContext().getString(R.string.exit_when_course_exam))
                    .setHiddenButtons(0)
                    .setNegativeText(getContext().getString(android.R.string.cancel))
                    .setPositiveText(getContext().getString(android.R.string.ok))
                    .setPositiveListener(new CourseExamExitListener(this))
                    .build(getContext())
                    .show();
        }
        return true;
    }
}
