/*
 * Robolectric tests of WrapLayout's row wrapping. layout builds a WrapLayout from an attribute set
 * with gap 10px, rowGap 5px and a fixGap flag, then adds five plain 30x20 views. It measures the
 * layout at most 100 px wide with unbounded height and lays it out at its measured size. The tests
 * check each child's position and the measured size, once with fixGap on and once with it off.
 */
package com.pelmetor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.mf070230.be798.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Five 30x20 children in a 100 px wide layout: with 10 px between them two fit in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapLayoutTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WrapLayout layout(boolean fixGap) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gap, "10px")
                .addAttribute(R.attr.rowGap, "5px")
                .addAttribute(R.attr.fixGap, String.valueOf(fixGap))
                .build();
        WrapLayout layout = new WrapLayout(activity, attrs);
        for (int i = 0; i < 5; i++) {
            layout.addView(new View(activity), new ViewGroup.LayoutParams(30, 20));
        }
        // AT_MOST lets the layout choose a width up to 100 px rather than being forced to it.
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        return layout;
    }

    private static void assertAt(View child, int left, int top) {
        assertEquals(left, child.getLeft());
        assertEquals(top, child.getTop());
    }

    @Test
    public void wrapsChildrenIntoRowsWithTheGaps() {
        WrapLayout layout = layout(true);

        // gap gives the column gap, rowGap replaces it between rows.
        assertAt(layout.getChildAt(0), 0, 0);
        assertAt(layout.getChildAt(1), 40, 0);
        assertAt(layout.getChildAt(2), 0, 25);
        assertAt(layout.getChildAt(3), 40, 25);
        assertAt(layout.getChildAt(4), 0, 50);
        // Width 70 is 30 + 10 + 30 for a full row. Height 70 is three rows of 20 with two 5 px row
        // gaps, and the last row holds one child.
        assertEquals(70, layout.getMeasuredWidth());
        assertEquals(70, layout.getMeasuredHeight());
    }

    @Test
    public void withoutFixGapFullRowsSpanTheWidth() {
        WrapLayout layout = layout(false);

        assertEquals(100, layout.getMeasuredWidth());
        // Without fixGap a full row fills the 100 px: the second child sits at 100 − 30 = 70, so
        // the gap grows to 40. The lone child in the last row still starts at 0.
        assertAt(layout.getChildAt(1), 70, 0);
        assertAt(layout.getChildAt(3), 70, 25);
        assertAt(layout.getChildAt(4), 0, 50);
    }
}
