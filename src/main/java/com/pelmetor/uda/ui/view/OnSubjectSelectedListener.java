/*
 * Callback from SubjectSelectPopup when the user taps a different subject.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.course.Subject;

public interface OnSubjectSelectedListener {
    void onSubjectSelected(Subject subject);
}
