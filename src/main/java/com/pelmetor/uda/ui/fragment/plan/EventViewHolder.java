/*
 * Caches the indicator and text views of one event row and stores itself as the row's tag. This
 * lets EventListAdapter rebind a recycled row without finding the views again.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;

class EventViewHolder {
    final PlanFragment fragment;
    View indicatorView;
    TextView textView;

    EventViewHolder(PlanFragment fragment) {
        this.fragment = fragment;
    }

    void bindViews(View container) {
        indicatorView = container.findViewById(R.id.event_indicator);
        textView = (TextView) container.findViewById(R.id.event_txt);
        container.setTag(this);
    }
}
