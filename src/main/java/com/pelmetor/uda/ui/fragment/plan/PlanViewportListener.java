/*
 * Styles the date indicators of PlanHomeFragment's ViewportLayout. When the viewport settles, it
 * refreshes the dates. Even-index views then get full size in the main color, and odd-index views
 * get 0.75 scale in the functional color. While scrolling, it blends the two styles toward each
 * other in proportion to the scroll amount.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.widget.ViewportLayout;

class PlanViewportListener implements ViewportLayout.OnViewportChangeListener {
    final PlanHomeFragment fragment;

    PlanViewportListener(PlanHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewportLock(View[] views) {
        // The dates are refreshed before styling, so the labels match the page the pager now
        // shows.
        fragment.updateIndicatorViews(views);
        for (int i = 0; i < views.length; i++) {
            TextView textView = (TextView) views[i];
            // Index 2, the current page's day, is even and so gets the full style, while its
            // neighbours at 1 and 3 are shrunk.
            if (i % 2 == 0) {
                ViewCompat.setScaleX(textView, 1);
                ViewCompat.setScaleY(textView, 1);
                textView.setTextColor(fragment.mainTextColor);
            } else {
                ViewCompat.setScaleX(textView, 0.75f);
                ViewCompat.setScaleY(textView, 0.75f);
                textView.setTextColor(fragment.functionalTextColor);
            }
        }
    }

    @Override
    public void onViewportScroll(View[] views, float delta) {
        // Blend colors and scales between the main and functional styles while scrolling
        int deltaR = Color.red(fragment.mainTextColor);
        int deltaG = Color.green(fragment.mainTextColor);
        int deltaB = Color.blue(fragment.mainTextColor);
        int deltaR2 = Color.red(fragment.functionalTextColor);
        int deltaG2 = Color.green(fragment.functionalTextColor);
        int deltaB2 = Color.blue(fragment.functionalTextColor);

        // The sign of delta is dropped, so scrolling either way blends the same. For example, with
        // |delta| 0.5 and red channels 200 and 100, dR is 50. Even and odd views then both get red
        // 150. At |delta| 1 the two colors have swapped.
        int dR = (int) (Math.abs(delta) * (deltaR - deltaR2));
        int dG = (int) (Math.abs(delta) * (deltaG - deltaG2));
        int dB = (int) (Math.abs(delta) * (deltaB - deltaB2));
        int primaryColor = Color.rgb(deltaR - dR, deltaG - dG, deltaB - dB);
        int secondaryColor = Color.rgb(deltaR2 + dR, deltaG2 + dG, deltaB2 + dB);
        for (int i = 0; i < views.length; i++) {
            TextView textView = (TextView) views[i];

            if (i % 2 == 0) {
                textView.setTextColor(primaryColor);
            } else {
                textView.setTextColor(secondaryColor);
            }
        }

        // deltaS is |delta| times 0.25. At |delta| 1, even views shrink to 0.75 and odd views grow
        // to 1, mirroring the color swap.
        float deltaS = Math.abs(delta * (1 - 0.75f));
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (i % 2 == 0) {
                ViewCompat.setScaleX(view, 1 - deltaS);
                ViewCompat.setScaleY(view, 1 - deltaS);
            } else {
                ViewCompat.setScaleX(view, 0.75f + deltaS);
                ViewCompat.setScaleY(view, 0.75f + deltaS);
            }
        }
    }
}
