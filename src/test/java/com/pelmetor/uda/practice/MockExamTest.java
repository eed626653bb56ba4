/*
 * Runs scored practice types from the init screen to the result against a local API server as a
 * signed-in user. Each test checks that the percentage shown is the server's and that the server
 * kept the expected record. Each test starts PracticeInitActivity with a mode, type, subject and
 * title, follows the screen it starts, answers by stem, and submits through the answer-card
 * dialog. One test checks instead that an unknown question set ends at the init screen with an
 * error toast.
 */
package com.pelmetor.uda.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.practice.MockExamActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.PracticeRoutes;

/** Scored practices (mock exam, try-it, special topic): the score the server computes is shown. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {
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
     * Submitting takes two taps: the answer card opens a dialog, and that dialog's submit button
     * sends the answers. The result screen is then followed from the exam's started intents.
     */
    private static Activity submit(Activity exam) throws Exception {
        AppTestSupport.click(exam.findViewById(R.id.answer_card));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        return PracticeScreens.follow(exam, PracticeResultActivity.class);
    }

    @Test
    public void mockExamShowsTheServersScore() throws Exception {
        // Mode 6 leads to MockExamActivity, as the class check shows.
        Activity exam = PracticeScreens.follow(PracticeScreens.init(6, 1, 2, "期中模拟考试"));
        assertEquals(MockExamActivity.class, exam.getClass());
        ViewPager pager = exam.findViewById(R.id.pager);
        PracticeScreens.clickOption(pager, "1 + 2 = ?", 1);          // right
        // Settles after the page change, so the second card is laid out before its stem is
        // searched for.
        pager.setCurrentItem(1);
        AppTestSupport.settle();
        PracticeScreens.clickOption(pager, "0 是自然数", 0);          // right

        Activity result = submit(exam);
        assertEquals("本次成绩", PracticeScreens.text(result, R.id.correct_ratio_label));
        assertEquals("40", PracticeScreens.text(result, R.id.correct_percent));   // 2 of 5
        // The history has five entries, one per question of the paper, the three left blank
        // included.
        assertEquals(5, PracticeRoutes.recorded(server, AppTestSupport.PHONE).getJSONArray("history").length());
    }

    @Test
    public void tryItFetchesItsPieceAndIsScored() throws Exception {
        Activity exam = PracticeScreens.follow(PracticeScreens.init(7, 41, 2, "小试身手"));
        ViewPager pager = exam.findViewById(R.id.pager);
        PracticeScreens.clickOption(pager, "0 是自然数", 0);           // right
        // One right out of two is 50.
        assertEquals("50", PracticeScreens.text(submit(exam), R.id.correct_percent));
    }

    @Test
    public void anUnansweredSubmitScoresNothingAndFillsNoWrongBook() throws Exception {
        Activity topic = PracticeScreens.follow(PracticeScreens.init(5, 31, 2, "计算专题"));
        // Nothing was answered, so 0 is shown, yet the server still records both questions in the
        // history and adds none to the wrong book.
        assertEquals("0", PracticeScreens.text(submit(topic), R.id.correct_percent));
        JSONObject recorded = PracticeRoutes.recorded(server, AppTestSupport.PHONE);
        assertEquals(2, recorded.getJSONArray("history").length());
        assertEquals(0, recorded.getJSONArray("wrong").length());
    }

    @Test
    public void anUnknownQuestionSetIsReportedAndCloses() throws Exception {
        // Type 99 names no question set on the server.
        Activity init = PracticeScreens.init(5, 99, 2, "计算专题");
        // a list endpoint's refusal is not parsed for its detail: the general server error shows
        assertEquals(init.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertTrue(init.isFinishing());
        // Nothing is started after the refusal.
        assertNull(AppTestSupport.nextStarted(init));
    }
}
