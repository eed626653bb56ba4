/*
 * Review-style lesson practice whose reset offers a finished dialog with two ways out. The layout
 * comes from the parent, with only the title text replaced.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.AlertDialog2;
import com.pelmetor.uda.ui.DialogBuilder;

public class ExamLessonPractice extends PracticeReviewComponent {

    /**
     * Built on the first reset and kept for later calls.
     */
    private AlertDialog2 resultDialog;

    public ExamLessonPractice(Context context, int practiceType, int practiceMode, String title) {
        super(context, practiceType, practiceMode, title);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int position) {
        final View mView = super.createView(inflater, container, position);

        final TextView titleView = (TextView) mView.findViewById(R.id.title);
        // Relies on the parent layout having a TextView with id title.
        titleView.setText(R.string.course_exam_lesson);

        return mView;
    }

    @Override
    public void reset() {
        if (getContext() != null && getContext() instanceof Activity) {

            final Activity activity = (Activity) getContext();
            if (resultDialog == null) {
                DialogBuilder builder = new DialogBuilder();
                // The negative button only finishes the activity; the positive one returns
                // RESULT_OK so the caller can tell the choices apart.
                resultDialog = builder.setMessage("全部都学习完啦").setHiddenButtons(0)
                        .setNegativeText("返回结果页").setNegativeListener(new ExamLessonResultListener(this, activity))
                        .setPositiveText("返回课时列表").setPositiveListener(new ExamLessonReturnListener(this, activity))
                        .build(getContext());
            }
            if (!resultDialog.isShowing()) {
                resultDialog.show();
            }
        }
    }
}
