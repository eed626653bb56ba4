/*
 * Plays challenge mode against a local API server as a signed-in user. One test claims the newbie
 * award, picks a wager, answers every question, and checks the outcome dialog, the server's record
 * and the rank board. The other checks the limit on starting challenges in one day. Screens are
 * reached through the intents each activity starts, using PracticeScreens, and answers are picked
 * by the stem shown on a pager card rather than by card position.
 */
package com.pelmetor.uda.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.challenge.ChallengeHomeActivity;
import com.pelmetor.uda.ui.activity.challenge.RankActivity;
import com.pelmetor.uda.ui.activity.practice.ChallengeActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.PracticeRoutes;

/** The challenge: newbie award, a wager, questions answered one after another, the outcome. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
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
     * Opens the home screen with an explicit component intent.
     */
    private ChallengeHomeActivity home() {
        return AppTestSupport.start(ChallengeHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChallengeHomeActivity.class));
    }

    /**
     * Waits a simulated second after each pick, so the pager can move on before the next stem is
     * searched for.
     */
    private static void answer(ViewPager pager, String stem, int option) {
        PracticeScreens.clickOption(pager, stem, option);
        AppTestSupport.advance(Duration.ofSeconds(1));
    }

    @Test
    public void allRightWinsTwiceTheWager() throws Exception {
        ChallengeHomeActivity home = home();
        AppTestSupport.click(home.findViewById(R.id.receive));      // newbie award: 20 U-coins
        // The award brings the balance to 40, so the account held 20 before the claim.
        assertTrue(PracticeScreens.text(home, R.id.status).contains("你有 40 U币"));
        ListView wagers = home.findViewById(R.id.wager_list);
        // Picks the first visible wager row; settle lets the choice take effect before the init
        // screen is followed.
        wagers.performItemClick(wagers.getChildAt(0), 0, 0);       // 10 U-coins
        AppTestSupport.settle();

        // The wager leads through PracticeInitActivity, which then starts the challenge screen.
        Activity init = PracticeScreens.follow(home, PracticeInitActivity.class);
        ChallengeActivity challenge = PracticeScreens.follow(init, ChallengeActivity.class);
        ViewPager pager = challenge.findViewById(R.id.pager);
        answer(pager, "1 + 2 = ?", 1);
        answer(pager, "最大的", 2);
        answer(pager, "apple", 0);                                   // the last one submits

        PracticeResultActivity result = PracticeScreens.follow(challenge, PracticeResultActivity.class);
        // The outcome appears in the latest dialog rather than in the result screen's own views.
        TextView outcome = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("全部答对，赢得 20 U币！", outcome.getText().toString());
        JSONObject recorded = PracticeRoutes.recorded(server, AppTestSupport.PHONE);
        // A score of 3 is one per right answer.
        assertEquals(3, recorded.getJSONArray("challenges").getJSONObject(0).getInt("score"));
        assertEquals(50, recorded.getInt("ucoin_count"));            // 20 + 20 - 10 + 20

        AppTestSupport.click(result.findViewById(R.id.share));      // 查看排行榜
        RankActivity rank = PracticeScreens.follow(result, RankActivity.class);
        ListView board = rank.findViewById(R.id.content);
        String first = AppTestSupport.texts(board.getChildAt(0));
        // The board's first row must show the leading player with 20.
        assertTrue(first, first.contains("李明") && first.contains("20"));
    }

    @Test
    public void aFourthChallengeInADayIsRefused() throws Exception {
        // Three starts in a row are each let through straight to ChallengeActivity, which uses up
        // the day's allowance within this test.
        for (int i = 0; i < 3; i++) {
            Intent next = AppTestSupport.nextStarted(PracticeScreens.init(10, 3, 0, "挑战"));
            assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());
        }
        // The fourth start is refused with a toast, and the init screen finishes instead of
        // starting anything.
        PracticeInitActivity fourth = PracticeScreens.init(10, 3, 0, "挑战");
        assertEquals("优小答体力不支了，每天只能挑战3次，明天再来哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(fourth.isFinishing());
    }
}
