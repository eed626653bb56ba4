/*
 * Drives brush practice against a local ApiServer started per test with the user signed in. Each
 * test opens a practice's init screen through PracticeScreens and follows into BrushActivity,
 * whose ViewPager holds one card per question. Cards are answered by clicking options or
 * self-marking buttons and moved between with setCurrentItem plus settle, or with swipes.
 * Submission goes through the answer card dialog into PracticeResultActivity, and
 * PracticeRoutes.recorded reads back what the server stored for the signed-in phone. Other tests
 * cover a self-marked card's answer screen, a multi-part stem and a listening card whose audio
 * fails.
 */
package com.pelmetor.uda.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.span.FormulaSpan;
import com.pelmetor.richtext.span.ImageSpan;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.practice.BrushActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.activity.practice.SingleQuestionReviewActivity;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;
import server.PracticeRoutes;

/** Brush practice: questions of a module fetched, answered card by card, submitted, scored. */
@RunWith(RobolectricTestRunner.class)
public class BrushPracticeTest {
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

    /** The colour of the marker an option shows beside its text. */
    private static int marker(View option) {
        return ((GradientDrawable) ((TextView) option).getCompoundDrawables()[0].getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void answeredCardsAreSubmittedScoredAndRecorded() throws Exception {
        // The four cards end right, wrong, self-marked right and unanswered, so two of four are
        // correct.
        BrushActivity brush = (BrushActivity) PracticeScreens.follow(PracticeScreens.init(0, 21, 2, "有理数专项训练"));
        ViewPager pager = brush.findViewById(R.id.pager);
        PracticeScreens.clickOption(pager, "1 + 2 = ?", 1);          // B: 3, right
        ViewGroup choices = (ViewGroup) AppTestSupport.shown(PracticeScreens.card(pager, "1 + 2 = ?"), XSelectionView.class).get(0);
        assertEquals(0xFF2E8BE6, marker(choices.getChildAt(1)));     // the pick's marker shows it picked
        assertNotEquals(0xFF2E8BE6, marker(choices.getChildAt(0)));
        // Each page change is followed by settle so the next card is built before it is searched.
        pager.setCurrentItem(1);
        AppTestSupport.settle();
        PracticeScreens.clickOption(pager, "0 是自然数", 1);         // 错误, wrong
        pager.setCurrentItem(2);
        AppTestSupport.settle();
        PracticeScreens.clickOn(pager, "3 × 4", R.id.correct);      // marked right by the user
        // the solution question is left unanswered; its stem shows a formula and a picture
        pager.setCurrentItem(3);
        AppTestSupport.settle();
        Spanned stem = (Spanned) AppTestSupport.shown(PracticeScreens.card(pager, "小明有"), TextView.class).stream()
                .map(v -> ((TextView) v).getText()).filter(t -> t.toString().contains("小明有")).findFirst().get();
        FormulaSpan formula = stem.getSpans(0, stem.length(), FormulaSpan.class)[0];
        assertTrue(formula.getSize(new Paint(), stem, 0, 0, null) > 0);            // laid out by jlatexmath
        ImageSpan picture = stem.getSpans(0, stem.length(), ImageSpan.class)[0];
        assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth()); // the server's picture, loaded

        // Submitting from the answer card dialog leaves the fourth card unanswered.
        AppTestSupport.click(brush.findViewById(R.id.answer_card));
        Dialog card = ShadowDialog.getLatestDialog();
        AppTestSupport.click(card.findViewById(R.id.submit));

        Activity result = PracticeScreens.follow(brush);
        assertEquals(PracticeResultActivity.class, result.getClass());
        // Two correct of four cards gives "50%", and all four count in the total.
        assertEquals("50%", PracticeScreens.text(result, R.id.correct_percent));
        assertEquals("4", PracticeScreens.text(result, R.id.all_count));

        JSONObject recorded = PracticeRoutes.recorded(server, AppTestSupport.PHONE);
        // The server records all four cards in history, question 102 first among the wrong ones
        // and two correct ones.
        assertEquals(4, recorded.getJSONArray("history").length());
        assertEquals(102, recorded.getJSONArray("wrong").getJSONObject(0).getInt("id"));
        assertEquals(2, recorded.getJSONArray("correct").length());
    }

    @Test
    public void aSelfMarkedCardShowsItsAnswerBeforeMarking() throws Exception {
        BrushActivity brush = (BrushActivity) PracticeScreens.follow(PracticeScreens.init(0, 21, 2, "有理数专项训练"));
        ViewPager pager = brush.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        AppTestSupport.settle();
        // The self-marked card's show_answer button opens SingleQuestionReviewActivity, whose
        // pager shows the answer 12 on its own line with the explanation.
        PracticeScreens.clickOn(pager, "3 × 4", R.id.show_answer);
        Activity answer = PracticeScreens.follow(brush, SingleQuestionReviewActivity.class);
        String shown = AppTestSupport.texts(answer.findViewById(R.id.pager));
        assertTrue(shown, shown.contains("12\n") && shown.contains("三四十二"));
    }

    @Test
    public void aSolvedCardsStemShowsEveryPart() throws Exception {
        BrushActivity brush = (BrushActivity) PracticeScreens.follow(PracticeScreens.init(0, 21, 2, "有理数专项训练"));
        ViewPager pager = brush.findViewById(R.id.pager);
        // Three swipes bring the fourth, multi-part solution card into the pager, whose texts must
        // include both its first part and a part that begins with a picture.
        for (int i = 0; i < 3; i++) {
            AppTestSupport.swipeOn(pager);
        }
        String shown = AppTestSupport.texts(pager);
        assertTrue(shown, shown.contains("(1) 写出算式。"));
        assertTrue("a part that opens with its picture is shown too: " + shown, shown.contains("图中还剩几个苹果？"));
    }

    @Test
    public void aListeningCardsSeekBarIsSafeAfterAPlaybackError() throws Exception {
        // The audio URL is the url.resource.root property plus the question's media path; its
        // MediaInfo gives 60000 ms of playback with no preparation delay.
        String audio = UdaApplication.getInstance().getProperty("url.resource.root") + "/media/question/listen.mp3";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);   // the stream breaks a second in
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), info);
        BrushActivity brush = (BrushActivity) PracticeScreens.follow(PracticeScreens.init(0, 52, 1, "听力专项训练"));
        View card = ((ViewPager) brush.findViewById(R.id.pager)).getChildAt(0);
        View thumb = card.findViewById(R.id.thumb);
        // A tap on the thumb starts playback, shown by the thumb being selected; advancing two
        // seconds carries playback past the scheduled error, which raises the toast.
        AppTestSupport.click(thumb);
        assertTrue(thumb.isSelected());
        AppTestSupport.advance(Duration.ofSeconds(2));
        assertEquals("音频文件获取失败", ShadowToast.getTextOfLatestToast());
        // The seek bar stays enabled after the error; a drag on it must not seek the released player.
        View seeker = card.findViewById(R.id.seeker);
        // A press and release at x 80, y 2 with event times 0 and 10 ms stands for a short drag on
        // the seek bar; the test then only requires that nothing fails and the bar stays enabled.
        seeker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 2, 0));
        seeker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 80, 2, 0));
        AppTestSupport.settle();
        assertTrue(seeker.isEnabled());
    }
}
