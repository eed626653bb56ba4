/*
 * Callback from SubjectFilterPopup after a picked subject has been saved successfully.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.course.Subject;

public interface OnSubjectPickedListener {

    void onSubjectPicked(Subject subject);
}
