/*
 * Callback that receives the CourseGroup the user tapped in SchoolSelectPopup.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.f.homework.CourseGroup;

public interface OnSchoolSelectedListener {
    void onSchoolSelected(CourseGroup school);
}
