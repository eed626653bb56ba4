/*
 * Click handler bound to one Subject at construction. A tap passes that subject to the fragment's
 * onSubjectClick, so each subject needs its own listener instance.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

import com.pelmetor.uda.course.Subject;

class PlanSubjectClickListener implements View.OnClickListener {
    final PlanFragment fragment;
    final Subject subject;

    PlanSubjectClickListener(PlanFragment fragment, Subject subject) {
        this.fragment = fragment;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        fragment.onSubjectClick(subject);
    }
}
