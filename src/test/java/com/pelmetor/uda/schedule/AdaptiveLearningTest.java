/*
 * Runs the adaptive learning flow with subject 2 and practice mode 8, answering one choice
 * question per step. choose finds the visible selection view and clicks an option in it, and next
 * swipes the step fragment's pager past its end, which submits the step. run chains these from a
 * fresh activity and returns the intent that the activity started last. The tests check the order
 * of the steps, the level and count on the result screen, and the scored JSON carried in the
 * result intent. A fresh ApiServer and a signed-in user back each test.
 */
package com.pelmetor.uda.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningResultActivity;

import android.widget.TextView;

import com.mf070230.be798.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Adaptive learning, as the schedule tab starts it for maths. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveLearningTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A swipe past the step's card, the end of its pager: the flow submits the step and goes on. */
    static void next(AdaptiveLearningActivity al) {
        // The step fragment sits in the activity's content view, so it is looked up by
        // android.R.id.content rather than by a layout id; the cast fails if any other fragment is
        // there.
        AdaptiveStepFragment step = (AdaptiveStepFragment) al.getSupportFragmentManager().findFragmentById(android.R.id.content);
        AppTestSupport.swipeOn((ViewPager) step.getView().findViewById(R.id.pager));
    }

    /** Answers each step with the given option and goes on; returns the result screen the last answer opened. */
    private static Intent run(int... options) {
        AdaptiveLearningActivity al = AppTestSupport.start(AdaptiveLearningActivity.class,
                new Intent().putExtra("_subject", 2).putExtra("_practice_mode", 8));
        // Each option is chosen on the step shown at that moment before next moves on, so the
        // number of options given sets how many steps are answered.
        for (int i = 0; i < options.length; i++) {
            choose(al.getWindow().getDecorView(), options[i]);
            next(al);
        }
        // This reads the activity that al started most recently, which after the final step should
        // be the result screen.
        return AppTestSupport.nextStarted(al);
    }

    @Test
    public void stepsFollowOneAnotherUpToTheResult() {
        AdaptiveLearningActivity al = AppTestSupport.start(AdaptiveLearningActivity.class,
                new Intent().putExtra("_subject", 2).putExtra("_practice_mode", 8));
        assertTrue(AppTestSupport.texts(al.getWindow().getDecorView()).contains("下列各数中，是负数的是（ ）"));
        choose(al.getWindow().getDecorView(), 2);
        next(al);
        assertTrue(AppTestSupport.texts(al.getWindow().getDecorView()).contains("-3的相反数是（ ）"));

        // A second, separate run from a fresh activity: options 2, 0 and 1 lead to the result that
        // the checks below read as level 优秀 with count 3.
        Intent result = run(2, 0, 1);
        assertEquals(AdaptiveLearningResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is started from the captured intent, so its views show only what the
        // flow passed to it.
        AdaptiveLearningResultActivity shown = AppTestSupport.start(AdaptiveLearningResultActivity.class, result);
        assertEquals("优秀", ((TextView) shown.findViewById(R.id.level)).getText().toString());
        assertEquals("3", ((TextView) shown.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void answersAreScoredAgainstTheStoredOnes() {
        Intent result = run(2, 1, 0);
        // With options 2, 1 and 0, only one answer matches the stored ones, so the _al_result JSON
        // carries right_count 1 together with the 继续加油 encouragement.
        assertTrue(result.getStringExtra("_al_result"), result.getStringExtra("_al_result").contains("\"right_count\":1"));
        assertTrue(result.getStringExtra("_al_result").contains("继续加油"));
    }

    /** Clicks option n (from 0) of the shown choice question. */
    static void choose(View root, int option) {
        ViewGroup selection = find(root);
        AppTestSupport.click(selection.getChildAt(option));
    }

    static ViewGroup find(View v) {
        // isShown skips selection views of steps that are not on screen; the search is depth-first
        // in child order, so the first visible one found is returned.
        if (v instanceof com.pelmetor.uda.ui.view.practice.XSelectionView && v.isShown()) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no visible selection view exists, in which case choose fails with a
        // NullPointerException.
        return null;
    }
}
