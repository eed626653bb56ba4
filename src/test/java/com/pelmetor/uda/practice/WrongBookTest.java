/*
 * Drives the practice flow end to end against an ApiServer on its default port, with a user signed
 * in before each test: it answers one question wrong and one right, then submits them from the
 * answer card. It then opens the wrong-question book and checks that a single kind is listed, that
 * the kind holds only the wrong question, and that the question's review shows its explanation.
 * The server is stopped after each test, so no test sees another's answers.
 */
package com.pelmetor.uda.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.practice.HistoryReviewActivity;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterListActivity;
import com.pelmetor.uda.ui.activity.ucenter.QuestionWrongCategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The wrong-question book: a question answered wrong is listed by kind and reviewed. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server comes up before signing in, the same order every test class in this package
        // uses.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWrongAnswerIsListedAndReviewed() throws Exception {
        // follow starts the screen that the practice set-up leads to and returns that activity, so
        // the pager below belongs to the answering screen.
        Activity brush = PracticeScreens.follow(PracticeScreens.init(0, 21, 2, "有理数专项训练"));
        ViewPager pager = brush.findViewById(R.id.pager);
        PracticeScreens.clickOption(pager, "1 + 2 = ?", 0);          // A: 2, wrong
        // The pager needs a settle after moving to the second question before that question's
        // option views can be found and clicked.
        pager.setCurrentItem(1);
        AppTestSupport.settle();
        PracticeScreens.clickOption(pager, "0 是自然数", 0);          // 正确, right
        AppTestSupport.click(brush.findViewById(R.id.answer_card));
        // The answer card opens a dialog, and its submit button hands in both answers at once; the
        // book below depends on this submission.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        Activity book = AppTestSupport.start(QuestionWrongCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionWrongCategoryActivity.class));
        ListView kinds = book.findViewById(R.id.content);
        // Only one kind is listed, because only one of the two answers was wrong.
        assertEquals(1, kinds.getCount());
        // Passing the first child at position 0 calls the list's item listener as a tap on the
        // first row would.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        Activity list = PracticeScreens.follow(book, QuestionFilterListActivity.class);
        ListView questions = list.findViewById(R.id.question_list);
        // The book must hold exactly the one wrong question; the right answer must not show up
        // here.
        assertEquals(1, questions.getCount());
        assertTrue(AppTestSupport.texts(questions).contains("1 + 2 = ?"));

        questions.performItemClick(questions.getChildAt(0), 0, 0);
        Activity review = PracticeScreens.follow(list, HistoryReviewActivity.class);
        String shown = AppTestSupport.texts(review.findViewById(R.id.pager));
        // The shown text doubles as the failure message, so a mismatch prints everything the
        // review pager holds.
        assertTrue(shown, shown.contains("1 加 2 等于 3，选 B。"));
    }
}
