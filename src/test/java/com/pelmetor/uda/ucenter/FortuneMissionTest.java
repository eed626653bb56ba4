/*
 * Covers the fortune (U-coin) screens against a local ApiServer started per test with the user
 * signed in. MyWealthActivity's list shows the coins, the exchange rate, the missions and a
 * countdown to midnight that must carry on across a stop and restart. MissionDialogManager checks
 * for finished missions, which start MissionCompleteActivity, and for rewards, which show a level
 * dialog once; claims are checked through the API service so the server's coin count is asserted,
 * not only the screen. The monster hunt from UCenterActivity and the active-classmates grid
 * leading to a profile page with a like button are covered too.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.ui.activity.mission.MissionCompleteActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;

/** U-coins, missions and their rewards, the monster hunt, active classmates and likes. */
@RunWith(RobolectricTestRunner.class)
public class FortuneMissionTest {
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

    /**
     * Reads the coin count from the server through the API service on the test thread, independent
     * of what any screen shows.
     */
    private static int serverCoins() throws Exception {
        return UdaApplication.getInstance().getApiService().getFortune().getCoinCount();
    }

    @Test
    public void fortuneShowsCoinsRateAndMissions() {
        MyWealthActivity activity = AppTestSupport.start(MyWealthActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.content);
        String shown = texts(list);
        // The coin count appears as its own line of the list's texts, so "20\n" matches it and not
        // some longer number.
        assertTrue(shown, shown.contains("20\n"));
        assertTrue(shown, shown.contains("10U币=1Q币"));
        assertTrue(shown, shown.contains("完善个人资料"));
        assertTrue(shown, shown.contains("每日练习"));
    }

    /** The countdown to midnight on the missions' title row, in seconds. */
    private static int secondsToMidnight(Activity activity) {
        // The time text is split at colons into hours, minutes and seconds, e.g. "13:49:50" gives
        // 13*3600 + 49*60 + 50 = 49790; fewer than three parts throws
        // ArrayIndexOutOfBoundsException and a non-number NumberFormatException.
        String[] shown = ((TextView) activity.findViewById(R.id.content).findViewById(R.id.time)).getText().toString().split(":");
        return Integer.parseInt(shown[0]) * 3600 + Integer.parseInt(shown[1]) * 60 + Integer.parseInt(shown[2]);
    }

    @Test
    public void theCountdownToMidnightRunsOnWhenTheScreenComesBack() {
        // A controller is kept so the same screen can be paused, stopped and brought back; after
        // that, one more second must leave the countdown no higher than before, so it was not
        // started over from a larger value.
        ActivityController<MyWealthActivity> screen = AppTestSupport.startController(MyWealthActivity.class, new Intent());
        AppTestSupport.advance(Duration.ofMinutes(10));
        int left = secondsToMidnight(screen.get());
        screen.pause().stop().restart().start().resume();
        AppTestSupport.settle();
        AppTestSupport.advance(Duration.ofSeconds(1));
        int shown = secondsToMidnight(screen.get());
        assertTrue("the missions were shown again, and the countdown went on from " + left + ": " + shown, shown <= left);
    }

    @Test
    public void finishedMissionIsShownAndItsRewardClaimedOnce() throws Exception {
        MyWealthActivity home = AppTestSupport.start(MyWealthActivity.class, new Intent());
        // The finished mission is reported by starting MissionCompleteActivity with one entry in
        // "mission_list".
        MissionDialogManager.getInstance().checkMissionComplete(home);
        AppTestSupport.settle();
        Intent shown = AppTestSupport.nextStarted(home);
        assertEquals(MissionCompleteActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getStringArrayListExtra("mission_list").size());

        MissionCompleteActivity complete = AppTestSupport.start(MissionCompleteActivity.class, shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("资料完善，获得20个优币"));
        // Confirming the dialog finishes the screen and claims the reward, taking the server's
        // coins from the 20 shown at the start to 40.
        AppTestSupport.click(dialog.findViewById(R.id.ok));
        assertTrue(complete.isFinishing());
        assertEquals(40, serverCoins());

        // The third mission done brings the next level, told once.
        MissionDialogManager.getInstance().checkReward(home);
        AppTestSupport.settle();
        Dialog level = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你升到了4级", ((android.widget.TextView) level.findViewById(R.id.level)).getText().toString());
        // A second checkReward must show no new dialog, so the latest dialog is still the level
        // one.
        MissionDialogManager.getInstance().checkReward(home);
        AppTestSupport.settle();
        assertEquals(level, ShadowDialog.getLatestDialog());

        // Claimed: not offered again, and a second claim is refused.
        MissionDialogManager.getInstance().checkMissionComplete(home);
        AppTestSupport.settle();
        assertEquals(null, AppTestSupport.nextStarted(home));
        // AssertionError is an Error and not an Exception, so if the second claim succeeds the
        // test fails instead of the catch swallowing it; the refusal must carry the message
        // "奖励已领取" and leave the coins at 40.
        try {
            UdaApplication.getInstance().getApiService().confirmMission(21);
            throw new AssertionError("claimed twice");
        } catch (Exception e) {
            assertEquals("奖励已领取", e.getMessage());
        }
        assertEquals(40, serverCoins());
    }

    @Test
    public void caughtMonsterFinishesItsMission() {
        // Start type 2 makes UCenterActivity show the dialog holding the monster; catching it both
        // shows a toast and starts MissionCompleteActivity listing the monster mission.
        UCenterActivity activity = AppTestSupport.start(UCenterActivity.class, new Intent().putExtra("arg_start_type", 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.click(dialog.findViewById(R.id.monster));

        assertEquals("哇哦，你找到了一个小怪兽", ShadowToast.getTextOfLatestToast());
        Intent shown = AppTestSupport.nextStarted(activity);
        assertEquals(MissionCompleteActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringArrayListExtra("mission_list").toString(),
                shown.getStringArrayListExtra("mission_list").toString().contains("寻找小怪兽"));
    }

    @Test
    public void activeClassmateCanBeLikedOnce() {
        MyWealthActivity activity = AppTestSupport.start(MyWealthActivity.class, new Intent());
        GridView students = (GridView) activity.findViewById(R.id.active_students);
        // The first grid cell is expected to be classmate 201, the one with the most u-coins.
        students.performItemClick(students.getChildAt(0), 0, 0);
        Intent profile = AppTestSupport.nextStarted(activity);
        assertEquals("the classmate with the most u-coins comes first", 201, profile.getIntExtra("id", 0));

        ProfileAndQAActivity page = AppTestSupport.start(ProfileAndQAActivity.class, profile);
        // The classmate is a student: the page shows a student's details, not a teacher's.
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_other_info).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pinned).getVisibility());
        assertEquals("加入时间：2025年09月01日", ((android.widget.TextView) page.findViewById(R.id.date_joined)).getText().toString());
        // The first tap raises the like count shown to 1.
        AppTestSupport.click(page.findViewById(R.id.user_other_like));
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.user_other_like)).getText().toString());

        // A freshly started page for the same classmate shows 0 after its tap, not 2, so the
        // earlier like is not added to again.
        ProfileAndQAActivity again = AppTestSupport.start(ProfileAndQAActivity.class, profile);
        AppTestSupport.click(again.findViewById(R.id.user_other_like));
        assertEquals("0", ((android.widget.TextView) again.findViewById(R.id.user_other_like)).getText().toString());
    }
}
