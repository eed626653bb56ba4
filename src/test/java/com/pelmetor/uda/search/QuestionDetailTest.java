/*
 * Opens the question detail screen and the knowledge-point videos screen directly, with intent
 * extras, against a local server and a signed-in session. The question extra carries kind, uuid
 * and ids but no question text, so the screen must fetch the question itself. A known uuid gets a
 * page and a title. An unknown one gets the server's message as a toast. The videos test checks
 * the rows for point 403 and the intent a related video's cover starts.
 */
package com.pelmetor.uda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.activity.scan.VideosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** One question loaded by its kind and uuid; a knowledge point with its videos. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {
    /**
     * The server for the running test, started in setUp and stopped in tearDown.
     */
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

    private QuestionDetailActivity open(String uuid) {
        String question = "{\"kind\":2000,\"uuid\":\"" + uuid + "\",\"id\":1003,\"question_id\":3}";
        return AppTestSupport.start(QuestionDetailActivity.class, new Intent().putExtra("_question", question));
    }

    @Test
    public void questionWithoutItsTextIsLoadedAndShown() {
        QuestionDetailActivity detail = open("q-eng-1003");
        WebView page = (WebView) detail.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18080/page/question/detail/q-eng-1003", shadowOf(page).getLastLoadedUrl());
        assertEquals("3", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unknownQuestionShowsTheServersMessage() {
        open("q-none");
        // The toast text is the server's reply for a uuid it does not know, shown as is.
        assertEquals("题目不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knowledgePointShowsItsVideoAndTheRelatedOnes() {
        VideosActivity videos = AppTestSupport.start(VideosActivity.class, new Intent().putExtra("k_id", 403));
        ListView list = (ListView) videos.findViewById(R.id.content);
        // The row is built through the adapter with no convertView, so the check does not depend
        // on which rows are laid out.
        String shown = AppTestSupport.texts(list.getAdapter().getView(0, null, list));
        assertTrue(shown, shown.contains("一般现在时的用法") && shown.contains("主讲：张老师"));
        // Three rows, with row 2 being a related video whose cover the test clicks next.
        assertEquals(3, list.getAdapter().getCount());
        View related = list.getAdapter().getView(2, null, list);
        assertEquals("现在进行时的用法", ((TextView) related.findViewById(R.id.video_title)).getText().toString());

        AppTestSupport.click(related.findViewById(R.id.cover));
        Intent next = AppTestSupport.nextStarted(videos);
        // The cover click starts video 302 and carries the knowledge point id 403 along with it.
        assertEquals(302, next.getIntExtra("v_id", 0));
        assertEquals(403, next.getIntExtra("k_id", 0));
    }
}
