/*
 * Robolectric tests of XSeekBar's progress reporting. setUp measures and lays out the bar 200 px
 * wide and records each listener callback as a string in events. drag sends DOWN, MOVEs and UP at
 * the given x values, and the tests compare the recorded callback order and the final progress.
 */
package com.pelmetor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XSeekBarTest {

    private XSeekBar bar;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new XSeekBar(activity);
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 200, bar.getMeasuredHeight());
        bar.setOnXSeekBarChangeListener(new XSeekBar.OnXSeekBarChangeListener() {
            @Override
            public void onProgressChanged(XSeekBar seekBar, float progress, boolean fromUser) {
                // A progress event is recorded as the value, followed by " user" when the change
                // came from touch.
                events.add(progress + (fromUser ? " user" : ""));
            }

            @Override
            public void onStartTrackingTouch(XSeekBar seekBar) {
                events.add("start");
            }

            @Override
            public void onStopTrackingTouch(XSeekBar seekBar) {
                events.add("stop");
            }
        });
    }

    private void drag(float... xs) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 5, 0));
        for (int i = 1; i < xs.length; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xs[i], 5, 0));
        }
        // UP repeats the last x, so it causes no new progress change.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], 5, 0));
    }

    @Test
    public void reportsTheFractionDraggedTo() {
        bar.setProgress(0.1f);
        // Worked through: 50 / 200 = 0.25 at DOWN, 100 / 200 = 0.5, and x 300 lies beyond the 200
        // px bar, giving 1.0. The earlier setProgress(0.1) is reported without " user" and before
        // start.
        drag(50, 100, 300);

        // Past the end the progress stops at 1.
        assertEquals("[0.1, start, 0.25 user, 0.5 user, 1.0 user, stop]", events.toString());
        assertEquals(1f, bar.getProgress(), 0f);
    }

    @Test
    public void aDisabledBarIgnoresDrags() {
        bar.setEnabled(false);
        drag(50, 100);

        // Nothing at all is recorded, and progress stays at its initial 0.
        assertEquals("[]", events.toString());
        assertEquals(0f, bar.getProgress(), 0f);
    }
}
