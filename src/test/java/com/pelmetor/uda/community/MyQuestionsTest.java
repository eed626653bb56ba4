/*
 * Checks the question-and-answer page's lists of the signed-in user's own questions and answers,
 * against a local ApiServer. The user's id comes from the sign-in in setUp and is passed to every
 * opening of the page. Lists are read with LearnCircleTest.rows, so their pages are loaded before
 * text is compared.
 */
package com.pelmetor.uda.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** My questions and my answers in the learning circle, as the question-and-answer page lists them. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {
    private ApiServer server;
    /**
     * The signed-in user's id, set in setUp, that selects whose questions the page lists.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        me = AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD).getId();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ProfileAndQAActivity openMyQuestions() {
        // Each call starts a new page instance; the view mode extra is fixed at 2 for every
        // opening here.
        return AppTestSupport.start(ProfileAndQAActivity.class, new Intent().putExtra("id", me).putExtra("arg_view_mode", 2));
    }

    @Test
    public void myQuestionsAreListed() {
        String shown = LearnCircleTest.rows(openMyQuestions().findViewById(R.id.content));
        assertTrue(shown, shown.contains("压强公式p=F/S"));
        // A topic asked by another user must not be listed.
        assertFalse(shown, shown.contains("光的折射角"));
    }

    @Test
    public void topicIAnsweredIsListedUnderMyAnswers() {
        // Posting a reply to topic 3003 first gives the user an answer to list.
        CommentActivity topic = AppTestSupport.start(CommentActivity.class, new Intent().putExtra("topic_id", 3003));
        ((EditText) topic.findViewById(R.id.edit_reply)).setText("不一定，从水射入空气时折射角更大。");
        AppTestSupport.click(topic.findViewById(R.id.submit));

        ProfileAndQAActivity mine = openMyQuestions();
        // Switches the same content list from questions to answers.
        AppTestSupport.click(mine.findViewById(R.id.his_answer));
        String shown = LearnCircleTest.rows(mine.findViewById(R.id.content));
        assertTrue(shown, shown.contains("光的折射角一定比入射角小吗？"));
        // One of the user's own questions must not appear among the answers.
        assertFalse(shown, shown.contains("压强公式p=F/S"));
    }
}
