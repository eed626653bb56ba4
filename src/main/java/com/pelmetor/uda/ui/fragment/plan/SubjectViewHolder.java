/*
 * Caches the views of one subject block on a plan page: the title, the WrapLayout for its items,
 * the edit and add buttons, and the empty text. Both buttons send their clicks to the fragment,
 * and the holder stores itself as the container's tag.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.widget.ColorBlockTextView;
import com.pelmetor.widget.WrapLayout;

class SubjectViewHolder {
    final PlanFragment fragment;
    View editPlanView;
    ColorBlockTextView subjectTitle;
    WrapLayout subjectContainer;
    View addEventView;
    TextView emptySubjectView;

    SubjectViewHolder(PlanFragment fragment) {
        this.fragment = fragment;
    }

    void bindViews(View container) {
        editPlanView = container.findViewById(R.id.edit_subject_plan);
        editPlanView.setOnClickListener(fragment);

        subjectTitle = (ColorBlockTextView) container.findViewById(R.id.subject_title);

        subjectContainer = (WrapLayout) container.findViewById(R.id.subject_container);

        addEventView = container.findViewById(R.id.add_event_item);
        addEventView.setOnClickListener(fragment);

        emptySubjectView = (TextView) container.findViewById(R.id.empty_subject);

        container.setTag(this);
    }
}
