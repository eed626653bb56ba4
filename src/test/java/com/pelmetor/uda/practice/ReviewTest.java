/*
 * Covers the screens after a finished practice, against a local API server: the review with each
 * card's right answer and analysis, the collect toggle and its record on the server, and the
 * erratum form reached from the more menu. Both tests start from the same path, built by review():
 * one wrong answer, a submit through the answer card, then the analysis button on the result
 * screen.
 */
package com.pelmetor.uda.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.ErratumSubmitActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeReviewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.PracticeRoutes;

/** After a practice: the review with the analysis, collecting a question, reporting an erratum. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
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
     * A mode 0, type 21 practice in which only the first question is answered, and wrongly, so the
     * review shows a right answer that differs from the one picked.
     */
    private PracticeReviewActivity review() throws Exception {
        Activity brush = PracticeScreens.follow(PracticeScreens.init(0, 21, 2, "有理数专项训练"));
        ViewPager pager = brush.findViewById(R.id.pager);
        PracticeScreens.clickOption(pager, "1 + 2 = ?", 0);          // A: 2, wrong
        // The same two-tap submit as in the scored practices: the answer card, then the dialog's
        // submit.
        AppTestSupport.click(brush.findViewById(R.id.answer_card));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Activity result = PracticeScreens.follow(brush, PracticeResultActivity.class);
        AppTestSupport.click(result.findViewById(R.id.look_up_analysis));
        return PracticeScreens.follow(result, PracticeReviewActivity.class);
    }

    @Test
    public void reviewShowsTheAnalysisAndCollectsTheQuestion() throws Exception {
        PracticeReviewActivity review = review();
        String shown = AppTestSupport.texts(PracticeScreens.card(review.findViewById(R.id.pager), "1 + 2 = ?"));
        // A card's texts are joined by newlines, so this checks that the answer letter and the
        // analysis lines appear in this order.
        assertTrue(shown, shown.contains("\nB\n解析\n1 加 2 等于 3，选 B。"));        // the right answer, then the analysis

        AppTestSupport.click(review.findViewById(R.id.collect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collection is stored as kind/id; 2000 and 101 are the same pair the erratum later
        // sends as target_kind and target_id.
        assertEquals("2000/101", PracticeRoutes.recorded(server, AppTestSupport.PHONE).getJSONArray("collections").getString(0));
        // The same button toggles, so a second tap removes the question and the server's list is
        // empty again.
        AppTestSupport.click(review.findViewById(R.id.collect));
        assertEquals(0, PracticeRoutes.recorded(server, AppTestSupport.PHONE).getJSONArray("collections").length());
        // The question collected before (收藏 → 解答题) shows as collected.
        ((ViewPager) review.findViewById(R.id.pager)).setCurrentItem(3);
        AppTestSupport.settle();
        // A collected question is shown by the collect button's selected state.
        assertTrue(review.findViewById(R.id.collect).isSelected());
    }

    @Test
    public void anErratumIsSubmittedFromTheMoreMenu() throws Exception {
        PracticeReviewActivity review = review();
        AppTestSupport.click(review.findViewById(R.id.more));
        // The more menu is a popup window, found through the application shadow's latest popup.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.click(menu.getContentView().findViewById(R.id.erratum));
        ErratumSubmitActivity erratum = PracticeScreens.follow(review, ErratumSubmitActivity.class);

        EditText content = erratum.findViewById(R.id.erratum_content);
        // Two characters are below the minimum length, so the form answers with the short-text
        // message.
        content.setText("太短");
        AppTestSupport.click(erratum.findViewById(R.id.submit));
        assertEquals(erratum.getString(R.string.erratum_word_short), ShadowToast.getTextOfLatestToast());

        // A longer text passes the length check and is sent with the question's kind and id; the
        // screen then finishes.
        content.setText("选项 B 的数字印成了 3，应当再核对一下题目");
        AppTestSupport.click(erratum.findViewById(R.id.submit));
        JSONObject sent = PracticeRoutes.recorded(server, AppTestSupport.PHONE).getJSONArray("errata").getJSONObject(0);
        assertEquals("101", sent.getString("target_id"));
        assertEquals("2000", sent.getString("target_kind"));
        assertTrue(erratum.isFinishing());
    }
}
