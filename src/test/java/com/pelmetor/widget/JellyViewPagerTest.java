/*
 * Robolectric test of JellyViewPager's card paging. setUp fills a pager with three TextView pages
 * through a plain PagerAdapter, lays it out at 400x600 in an activity, and settles the main
 * looper. The test moves between pages with showPre, setCurrentItem and synthetic horizontal
 * drags. After each move it checks the current item and the view that findViewFromObject returns.
 * Each move is followed by settle before anything is asserted.
 */
package com.pelmetor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JellyViewPagerTest {

    private JellyViewPager pager;
    /**
     * Fixed views that instantiateItem hands out, so assertSame can compare them with what
     * findViewFromObject returns.
     */
    private final TextView[] pages = new TextView[3];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new TextView(activity);
            pages[i].setText("卡片" + i);
        }
        pager = new JellyViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // 400 px wide, so drags starting at x 200 begin at the pager's horizontal middle.
        root.addView(pager, new FrameLayout.LayoutParams(400, 600));
        activity.setContentView(root);
        settle();
    }

    private static void settle() {
        // Runs the main looper's queued work over 3 seconds of simulated time, so animations
        // posted within that span have run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void dragBy(int dx) {
        long t = SystemClock.uptimeMillis();
        // Moves in two equal steps over 100 ms and lifts at the last position. For dragBy(200) the
        // x values go 200, 300, 400; for dragBy(-30) they go 200, 185, 170.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200 + dx, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
        settle();
    }

    @Test
    public void pagesForwardAndBack() {
        assertSame(pages[0], pager.findViewFromObject(0));

        pager.showPre();
        settle();
        // showPre from item 0 moves to item 1 here.
        assertEquals(1, pager.getCurrentItem());
        assertSame(pages[1], pager.findViewFromObject(pager.getCurrentItem()));

        // A card thrown to the right brings back the page before.
        dragBy(200);
        assertEquals(0, pager.getCurrentItem());

        // A short drag lets the card spring back.
        dragBy(-30);
        // After the short drag the card must be back within half a pixel of no translation.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0f, pages[0].getTranslationX(), 0.5f);

        // The last card has nothing behind it and stays.
        pager.setCurrentItem(2);
        settle();
        pager.showPre();
        settle();
        // showPre on item 2, the last of three, leaves it at 2.
        assertEquals(2, pager.getCurrentItem());
    }
}
