/*
 * Robolectric tests of MainActivity's user-centre tab, each with a local ApiServer and
 * AppTestSupport.signIn done first. openTab starts MainActivity on the ucenter tab and clicks that
 * tab. opens clears earlier started intents, clicks one entry, and reports the class of the
 * activity that click started. The dot test also checks that the dot's state carries over into a
 * new MainActivity, and the coin test moves time forward to see the animation screen finish.
 */
package com.pelmetor.uda.ucenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.UCoinAnimateActivity;
import com.pelmetor.uda.ui.activity.ucenter.CollectIndexActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.activity.ucenter.SettingActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.UseGuideActivity;
import com.pelmetor.uda.ui.activity.ucenter.UserProfileEditActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The user-centre tab of the main screen: its entries and the new-message dot. */
@RunWith(RobolectricTestRunner.class)
public class UCenterHomeTest {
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

    private static MainActivity openTab() {
        // The tab is selected both by the current_tab extra and by clicking its view.
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent().putExtra("current_tab", "ucenter"));
        AppTestSupport.click(main.findViewById(R.id.ucenter));
        return main;
    }

    /** Clicks an entry and returns the screen it starts. */
    private static String opens(MainActivity main, int entry) {
        // Drains the started-intent queue until nextStarted gives null, so the intent read after
        // the click is the one this click caused, not one left over from opening the tab or from
        // an earlier entry.
        while (AppTestSupport.nextStarted(main) != null) {
            // drop what the tab started before
        }
        AppTestSupport.click(main.findViewById(entry));
        Intent next = AppTestSupport.nextStarted(main);
        // Null when the click started nothing, so the assertion fails on a null value rather than
        // throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = openTab();
        assertEquals(UserProfileEditActivity.class.getName(), opens(main, R.id.grade_school));
        assertEquals(CollectIndexActivity.class.getName(), opens(main, R.id.favorite));
        assertEquals(MyWealthActivity.class.getName(), opens(main, R.id.achievement_hall));
        assertEquals(SettingActivity.class.getName(), opens(main, R.id.settings));
        assertEquals(UseGuideActivity.class.getName(), opens(main, R.id.right_posture_using_uda));
        // Both growing_report and feedback lead to UCenterActivity; only the class is compared
        // here, not the intent's extras.
        assertEquals(UCenterActivity.class.getName(), opens(main, R.id.growing_report));
        assertEquals(UCenterActivity.class.getName(), opens(main, R.id.feedback));
    }

    @Test
    public void newMessagesDotGoesOnceTheMessageCentreIsOpened() {
        MainActivity main = openTab();
        // The assertions require exactly VISIBLE before and INVISIBLE after; GONE would fail.
        assertEquals(View.VISIBLE, main.findViewById(R.id.dot).getVisibility());
        assertEquals(MsgCenterActivity.class.getName(), opens(main, R.id.msg_center));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.dot).getVisibility());

        // A fresh MainActivity still hides the dot, so the seen state is kept outside the first
        // activity.
        MainActivity again = openTab();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.dot).getVisibility());
    }

    @Test
    public void earnedCoinsShowBrieflyThenClose() {
        UCoinAnimateActivity coins = AppTestSupport.start(UCoinAnimateActivity.class, new Intent().putExtra("count", 5));
        // The count extra of 5 is shown with a leading plus sign.
        assertEquals("+5", ((android.widget.TextView) coins.findViewById(R.id.count)).getText().toString());
        // Two seconds of simulated time pass before the screen must be finishing.
        AppTestSupport.advance(Duration.ofSeconds(2));
        assertEquals(true, coins.isFinishing());
    }
}
