/*
 * Shows "+count" for the coins earned, scales the coin layer up from half size about its centre,
 * and posts a FinishRunnable that closes the screen once the full ANIMATION_TIME has passed.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.mf070230.be798.R;

/**
 * Shows the coins just earned (extra "count") with a short animation, then closes itself.
 */
public class UCoinAnimateActivity extends BaseActivity {

    private static final long ANIMATION_TIME = 1200L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucoin_animate);

        // A missing extra shows "+0".
        int count = getIntent().getIntExtra("count", 0);
        TextView countView = (TextView) findViewById(R.id.count);
        countView.setText("+" + count);

        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale runs 600 ms, half of the 1200 ms finish delay, so the full-size coin stays
        // visible for the remaining 600 ms.
        animation.setDuration(ANIMATION_TIME / 2);
        findViewById(R.id.coin_layer).startAnimation(animation);

        getHandler().postDelayed(new FinishRunnable(this), ANIMATION_TIME);
    }
}
