/*
 * Cancel listener for the lesson tip dialog; it keeps a reference to its fragment, and its
 * onCancel does nothing.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.content.DialogInterface;

class LessonDialogCancelListener implements DialogInterface.OnCancelListener {
    final CourseLessonFragment owner;
    LessonDialogCancelListener(CourseLessonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
