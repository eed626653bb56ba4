/*
 * Checks the collections screens against the local ApiServer, with the user signed in before every
 * test. CollectIndexActivity is opened with a _subject extra and, in one test, _collect_kind as
 * well. Without the kind it lists question kinds with counts; with kind 1 it lists specials for
 * subject 2 and videos for subject 1. Each level is walked by clicking a row, taking the started
 * intent with nextStarted and starting it, down to the question or video detail. Question pages
 * are checked through the HTML that their loaded URL serves.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.VideoDetailActivity;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.activity.ucenter.CollectIndexActivity;
import com.pelmetor.uda.ui.activity.ucenter.CollectedQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** My collections: kinds of collected questions with counts, the questions of a kind, specials, videos. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Signing in here, before any activity starts, gives every test the signed-in user's
        // collections to list.
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the fragment the activity shows in its content frame. */
    private static ListView list(android.support.v4.app.FragmentActivity activity, int id) {
        // Takes the first fragment the manager holds, on the basis that the activity shows exactly
        // one; get(0) throws if it added none.
        android.support.v4.app.Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        // getView is null until the fragment has built its view, so this only works once start has
        // brought the activity up.
        return (ListView) shown.getView().findViewById(id);
    }

    @Test
    public void kindsOpenTheirCollectedQuestions() throws Exception {
        CollectIndexActivity index = AppTestSupport.start(CollectIndexActivity.class, new Intent().putExtra("_subject", 2));
        ListView kinds = list(index, R.id.content);
        String shown = texts(kinds);
        assertTrue(shown, shown.contains("单选题"));
        assertTrue(shown, shown.contains("解答题"));

        // The first kind row starts CollectedQuestionActivity, with 2000 in its kind extra.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        Intent open = AppTestSupport.nextStarted(index);
        // The default of 0 makes a missing kind extra fail.
        assertEquals(2000, open.getIntExtra("kind", 0));
        CollectedQuestionActivity questions = AppTestSupport.start(CollectedQuestionActivity.class, open);
        String rows = texts(list(questions, R.id.data_list));
        assertTrue(rows, rows.contains("2025年海淀区期中"));
        assertTrue(rows, rows.contains("人教版八年级上册"));

        ListView rowsList = list(questions, R.id.data_list);
        // Position 1, the second row, is the question whose detail is checked for the
        // right-triangle stem and answer A.
        rowsList.performItemClick(rowsList.getChildAt(1), 1, 0);
        // The detail loads the question by its kind and uuid and shows its page: stem and answer.
        QuestionDetailActivity opened = AppTestSupport.start(QuestionDetailActivity.class, AppTestSupport.nextStarted(questions));
        // served fetches the page behind the WebView's last loaded URL, so its HTML can be
        // searched as a string.
        String page = AppTestSupport.served(shadowOf((WebView) opened.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("直角三角形的两条直角边分别是 3 和 4，斜边长是"));
        assertTrue(page, page.contains("<h2>答案</h2><p>A</p>"));
        // The collect button's selected state is what marks the question as already collected.
        assertTrue("a question opened from 收藏 shows as collected", opened.findViewById(R.id.collect).isSelected());

        // The index's kinds list is reused after the first detail; row 1 opens the second kind,
        // whose first question is the apple problem.
        kinds.performItemClick(kinds.getChildAt(1), 1, 0);
        questions = AppTestSupport.start(CollectedQuestionActivity.class, AppTestSupport.nextStarted(index));
        rowsList = list(questions, R.id.data_list);
        rowsList.performItemClick(rowsList.getChildAt(0), 0, 0);
        opened = AppTestSupport.start(QuestionDetailActivity.class, AppTestSupport.nextStarted(questions));
        page = AppTestSupport.served(shadowOf((WebView) opened.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("小明有 5 个苹果（如图）"));
    }

    @Test
    public void questionCollectedWhilePractisingIsCounted() throws Exception {
        // Collects one more question through the API before the index opens; the single-choice
        // kind must then read 3 in its parentheses.
        UdaApplication.getInstance().getApiService().addCollection(2, 2000, 101);
        CollectIndexActivity index = AppTestSupport.start(CollectIndexActivity.class, new Intent().putExtra("_subject", 2));
        String shown = texts(list(index, R.id.content));
        assertTrue(shown, shown.contains("单选题（3）"));
    }

    @Test
    public void specialsAndVideosAreListed() throws Exception {
        // _collect_kind 1 switches the index from question kinds to the subject's specials, or to
        // its videos for subject 1 below.
        CollectIndexActivity specials = AppTestSupport.start(CollectIndexActivity.class,
                new Intent().putExtra("_subject", 2).putExtra("_collect_kind", 1));
        String shown = texts(specials.findViewById(R.id.content));
        assertTrue(shown, shown.contains("一元二次方程专题") && shown.contains("王老师"));
        ListView rows = list(specials, R.id.content_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A special opens as a URL in url_to_load; the page is fetched here and searched without
        // starting the web view.
        String page = AppTestSupport.served(AppTestSupport.nextStarted(specials).getStringExtra("url_to_load"));
        assertTrue(page, page.contains("<h1>一元二次方程专题</h1><p>主讲：王老师</p>"));

        CollectIndexActivity videos = AppTestSupport.start(CollectIndexActivity.class,
                new Intent().putExtra("_subject", 1).putExtra("_collect_kind", 1));
        shown = texts(videos.findViewById(R.id.content));
        assertTrue(shown, shown.contains("一般现在时的用法") && shown.contains("张老师"));
        rows = list(videos, R.id.content_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        VideoDetailActivity video = AppTestSupport.start(VideoDetailActivity.class, AppTestSupport.nextStarted(videos));
        assertEquals("一般现在时的用法", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        assertEquals("主讲：张老师", ((TextView) video.findViewById(R.id.teacher)).getText().toString());
        // As with questions, the selected collect button shows the video is already collected.
        assertTrue("a video opened from 收藏 shows as collected", video.findViewById(R.id.collect).isSelected());
    }
}
