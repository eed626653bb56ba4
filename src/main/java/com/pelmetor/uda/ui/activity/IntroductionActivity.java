/*
 * Runs the first-use introduction: a ViewPager shows the guide pages from GuidePagerAdapter, and a
 * row of dot views marks the current page. GuidePageChangeListener is attached after the first
 * selectDot call. finishIntro clears the first-use preference before it opens MainActivity.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.mf070230.be798.R;

public class IntroductionActivity extends BaseActivity {


    private ViewPager viewPager;
    private LinearLayout dotLayer;
    private SparseArray dots;

    /**
     * The first call inflates two dots into dotLayer and caches them by index; later calls only
     * toggle which dot is selected, so dotLayer must be set before the first call. Example:
     * selectDot(1) selects dot 1 and deselects dot 0.
     */
    public void selectDot(int position) {
        if (dots == null || dots.size() <= 0) {
            dots = new SparseArray();
            for (int i = 0; i < 2; i++) {
                View v = View.inflate(this, R.layout.guide_dot, null);
                v.setSelected(position == i);
                dots.put(i, v);

                dotLayer.addView(v);
            }
        } else {
            // Update dots.
            for (int i = 0; i < 2; i++) {
                View v = (View) dots.get(i);
                v.setSelected(position == i);
            }
        }
    }


    /**
     * Records that first use is over, so the intro shows once, and goes on to the main screen.
     */
    void finishIntro() {
        getApp().getPreferences().putBoolean("app.firstuse", false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_view);

        viewPager = (ViewPager) findViewById(R.id.content);
        viewPager.setId(android.R.id.widget_frame);
        viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));

        dotLayer = (LinearLayout) findViewById(R.id.dot_layer);
        selectDot(0);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

}
