/*
 * Drives the vocabulary course end to end against a local ApiServer started per test, with the
 * user signed in. Each test reaches the word screen from the main screen's practice list and the
 * course's init screen, answers words with the know_well, know and unknown buttons, then follows
 * whatever screen is started next. The mastered count read on reopening (0/4 becoming 2/4 after
 * two know_well answers) shows what the server kept between runs within one test. AppTestSupport
 * supplies starting, clicking, following the next started intent and collecting the texts shown in
 * a view tree.
 */
package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.practice.VocabularyReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;

/**
 * The vocabulary course: words shown one by one, the mastered ones posted and left out later; the
 * word list after the last word, and a word's review from it.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyPracticeTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server on the default port before signing in, and tearDown
        // stops it so the port is free for the next test.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The course sits at position 2 of the course list; the init screen is started from the intent
     * the main screen launched, and returned without following on so callers can inspect its
     * dialogs.
     */
    private static PracticeInitActivity openCourse() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.practice));
        shadowOf((ListView) main.findViewById(R.id.course_list)).performItemClick(2);
        return AppTestSupport.start(PracticeInitActivity.class, AppTestSupport.nextStarted(main));
    }

    private static Activity openVocabulary() throws Exception {
        return AppTestSupport.follow(openCourse());
    }

    @Test
    public void masteredWordsArePostedAndLeftOut() throws Exception {
        Activity words = openVocabulary();
        String shown = AppTestSupport.texts(words.getWindow().getDecorView());
        assertTrue(shown, shown.contains("掌握： 0/4"));
        assertTrue(shown, shown.contains("achieve"));
        // achieve and benefit known well, courage and describe only recognised.
        int[] answers = {R.id.know_well, R.id.know_well, R.id.know, R.id.know};
        for (int answer : answers) {
            AppTestSupport.click(words.findViewById(answer));
        }
        assertEquals("com.pelmetor.uda.ui.activity.practice.PracticeResultActivity",
                AppTestSupport.nextStarted(words).getComponent().getClassName());

        Activity again = openVocabulary();
        String left = AppTestSupport.texts(again.getWindow().getDecorView());
        assertTrue(left, left.contains("掌握： 2/4"));
        assertTrue(left, left.contains("courage"));
        assertTrue(left, !left.contains("achieve"));
    }

    /** The list row whose pronunciation button shows this word. */
    private static View rowOf(ListView list, String word) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.withText(row, word) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + word + ": " + AppTestSupport.texts(list));
    }

    /** The word list after the last word: achieve known well, benefit recognised, courage not known, describe known well. */
    private static Activity wordList() throws Exception {
        // After the fourth answer the screen the word screen starts next is followed, giving the
        // word list.
        Activity words = openVocabulary();
        int[] answers = {R.id.know_well, R.id.know, R.id.unknown, R.id.know_well};
        for (int answer : answers) {
            AppTestSupport.click(words.findViewById(answer));
        }
        return AppTestSupport.follow(words);
    }

    @Test
    public void wordListShowsTheWordsAndOpensAWordReview() throws Exception {
        Activity result = wordList();
        ListView list = (ListView) result.findViewById(R.id.content);
        assertEquals(4, list.getChildCount());
        String[][] expected = {
            {"achieve", "v. 实现，达到"},
            {"benefit", "n. 好处 v. 有益于"},
            {"courage", "n. 勇气"},
            {"describe", "v. 描述"},
        };
        for (String[] word : expected) {
            // Each row's texts are the word and its meaning each ended by a newline, e.g.
            // "achieve\nv. 实现，达到\n".
            assertEquals(String.join("\n", word) + "\n", AppTestSupport.texts(rowOf(list, word[0])));
        }

        View benefit = rowOf(list, "benefit");
        // benefit is at position 1, so the review opens with its pager on item 1; settle runs
        // pending work so the started review is there for follow.
        list.performItemClick(benefit, list.getPositionForView(benefit), 0);
        AppTestSupport.settle();
        Activity review = AppTestSupport.follow(result);
        assertEquals(VocabularyReviewActivity.class, review.getClass());
        ViewPager pager = (ViewPager) review.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        String shown = AppTestSupport.texts(review.getWindow().getDecorView());
        assertTrue(shown, shown.contains("benefit"));
        assertTrue(shown, shown.contains("[ˈbenɪfɪt]"));
    }

    @Test
    public void aWordsPronunciationPlaysOnATapAfterAFailedLoad() throws Exception {
        ListView list = (ListView) wordList().findViewById(R.id.content);
        View pronunciation = rowOf(list, "achieve").findViewById(R.id.btn);
        // The audio cannot be read yet, so the first tap's load fails.
        AppTestSupport.click(pronunciation);
        // With no media info registered for the audio URL the load fails and a toast reports it.
        assertEquals("音频文件加载失败！", ShadowToast.getTextOfLatestToast());
        String audio = UdaApplication.getInstance().getProperty("url.resource.root") + "/audio/achieve.mp3";
        // The URL is the url.resource.root property plus "/audio/achieve.mp3"; the MediaInfo gives
        // a 1000 ms duration with no preparation delay, so the second tap plays and the button
        // shows selected.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppTestSupport.click(pronunciation);
        assertTrue(pronunciation.isSelected());
    }

    @Test
    public void allWordsMasteredCanBeLearntAgain() throws Exception {
        Activity words = openVocabulary();
        // Four know_well answers master all four words, so reopening the course brings up the
        // finished dialog instead of words.
        for (int i = 0; i < 4; i++) {
            AppTestSupport.click(words.findViewById(R.id.know_well));
        }
        PracticeInitActivity init = openCourse();
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(done.getWindow().getDecorView()).contains("你的单词都记完了"));
        // Choosing "重新学习" in the dialog starts the course over, and the word screen followed from
        // init shows 0/4 again.
        AppTestSupport.click(AppTestSupport.withText(done.getWindow().getDecorView(), "重新学习"));
        String again = AppTestSupport.texts(AppTestSupport.follow(init).getWindow().getDecorView());
        assertTrue(again, again.contains("掌握： 0/4"));
        assertTrue(again, again.contains("achieve"));
    }
}
