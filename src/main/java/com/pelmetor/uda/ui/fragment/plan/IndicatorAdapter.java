/*
 * Supplies the day indicators of the plan's ViewportLayout, inflating each one from the host's
 * inflater. After population it hands the views to the host, makes the host their click listener,
 * and shrinks every odd-indexed view.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.widget.ViewportLayout;

class IndicatorAdapter implements ViewportLayout.ViewportAdapter {
    final PlanHomeFragment host;

    IndicatorAdapter(PlanHomeFragment host) {
        this.host = host;
    }

    @Override
    public View getIndicator(ViewGroup container) {
        return host.inflater.inflate(R.layout.home_learning_plan_day_indicator, container, false);
    }

    @Override
    public void onFinishPopulate(View[] views) {
        host.updateIndicatorViews(views);
        for ( View view : views ) {
            view.setOnClickListener(host);
        }
        // With five indicators, views 1 and 3 are scaled to 0.75, while views 0, 2 and 4 keep full
        // size.
        for ( int i = 0, len = views.length; i < len; i++ ) {
            if ( i % 2 != 0 ) {
                ViewCompat.setScaleX(views[i], 0.75F);
                ViewCompat.setScaleY(views[i], 0.75F);
            }
        }
    }

    @Override
    public void updateIndicator(View view, int position) {

    }
}
