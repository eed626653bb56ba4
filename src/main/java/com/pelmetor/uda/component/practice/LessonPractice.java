/*
 * Lesson practice built on PersonalTailorComponent, whose reset opens a finished dialog with two
 * exits. The dialog is built once with the activity current at that time and then reused. A
 * context that is not an Activity skips the dialog, and a dialog already showing is not shown
 * again.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;

import com.pelmetor.uda.ui.AlertDialog2;
import com.pelmetor.uda.ui.DialogBuilder;

public class LessonPractice extends PersonalTailorComponent {

    private AlertDialog2 resultDialog;

    public LessonPractice(Context context, int practiceType, int practiceMode, String title) {
        super(context, practiceType, practiceMode, title);
    }

    @Override
    public void reset() {
        if (getContext() != null && getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            if (resultDialog == null) {
                DialogBuilder builder;
                builder = new DialogBuilder();
                resultDialog = builder.setMessage("全部都学习完啦").setHiddenButtons(0)
                        .setNegativeText("返回结果页").setNegativeListener(new LessonResultListener(this, activity))
                        .setPositiveText("返回课时列表").setPositiveListener(new LessonReturnListener(this, activity))
                        .build(getContext());
            }
            if (!resultDialog.isShowing()) {
                resultDialog.show();
            }
        }
    }
}
