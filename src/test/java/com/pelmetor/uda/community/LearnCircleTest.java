/*
 * Exercises the learning-circle screens under Robolectric against a local ApiServer, with the user
 * signed in before every test. Each test starts a screen through AppTestSupport, works its views
 * as a user would, and reads back what the list adapters draw. Replies and likes are checked by
 * relisting or by opening a fresh screen, so the assertions rest on what the server returned and
 * not only on local view state. The static helpers rows and likeOf are shared with
 * MyQuestionsTest.
 */
package com.pelmetor.uda.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.lc.ReplyActivity;
import com.pelmetor.uda.ui.activity.lc.TopicActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The learning circle: topics of a group, a topic's comments, replying, liking, asking. */
@RunWith(RobolectricTestRunner.class)
public class LearnCircleTest {
    /**
     * Started in setUp and stopped in tearDown, so the next test can start a server on the same
     * default port again.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Signing in comes after the server is started; every test below assumes a signed-in user.
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts of every row of a list, as its adapter draws them once its pages are loaded. */
    static String rows(View view) {
        // Fails with a ClassCastException if the view is not a ListView.
        ListView list = (ListView) view;
        // Drawing the loading row asks a paged list for its next page.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The drawn views are thrown away; only the page request that drawing the loading row
            // starts matters here.
            list.getAdapter().getView(i, null, list);
        }
        // Lets the requested page arrive before the second pass, which reads getCount again
        // because the adapter may have grown: if the first pass sees 11 rows and the page adds 5,
        // the second pass draws 16. A page requested during the second pass is not waited for, so
        // its rows are not included.
        AppTestSupport.settle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    @Test
    public void topicListShowsTheGroupsTopics() throws Exception {
        TopicActivity activity = AppTestSupport.start(TopicActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.content);
        String shown = rows(list);
        // The joined row text is the failure message, so a failed check shows everything the list
        // drew.
        assertTrue(shown, shown.contains("【置顶】学习圈提问须知"));
        assertTrue(shown, shown.contains("光的折射角一定比入射角小吗？"));

        // The pinned link and the web banner open pages the server serves.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Clicks every row carrying the pinned marker; the position is also passed as the item
            // id.
            if (AppTestSupport.texts(row).contains("【置顶】")) {
                list.performItemClick(row, i, i);
            }
        }
        // nextStarted yields the pinned row's intent, and served fetches the page behind its URL
        // extra from the local server.
        String page = AppTestSupport.served(AppTestSupport.nextStarted(activity).getStringExtra("url_to_load"));
        assertTrue(page, page.contains("<h1>学习圈提问须知</h1>"));
        // The banner pager is found among the list's shown views; the first match is taken.
        ViewPager banners = (ViewPager) AppTestSupport.shown(list, ViewPager.class).get(0);
        // Without animation, so after settle the pager's scroll already sits on page 2.
        banners.setCurrentItem(2, false);
        AppTestSupport.settle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page in view, and
            // only that one is clicked.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                AppTestSupport.click(banners.getChildAt(i));
            }
        }
        // This nextStarted call returns the banner's intent because the pinned row's intent was
        // taken off the queue above.
        page = AppTestSupport.served(AppTestSupport.nextStarted(activity).getStringExtra("url_to_load"));
        assertTrue(page, page.contains("中考英语时态专题"));
    }

    @Test
    public void subjectPickedInTheGroupPopupListsItsTopics() {
        TopicActivity activity = AppTestSupport.start(TopicActivity.class, new Intent());
        // Clicking the title opens the group popup, which is read back as the application's latest
        // popup window.
        AppTestSupport.click(activity.findViewById(R.id.title));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.click(popup.findViewById(R.id.junior));
        GridView subjects = (GridView) popup.findViewById(R.id.subject_select_list);
        // Checks which subject sits at position 3 before clicking it, so a reordered grid fails
        // here rather than later.
        assertEquals("物理", AppTestSupport.texts(subjects.getAdapter().getView(3, null, subjects)).trim());
        subjects.performItemClick(subjects.getAdapter().getView(3, null, subjects), 3, 3);
        AppTestSupport.settle();

        // The title joins the level picked in the popup with the subject.
        assertEquals("初中物理", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String shown = rows(activity.findViewById(R.id.content));
        assertTrue(shown, shown.contains("光的折射角一定比入射角小吗？"));
        assertTrue(shown, shown.contains("压强公式p=F/S"));
        // A topic of another subject must be gone, not just outnumbered.
        assertFalse(shown, shown.contains("因式分解"));
    }

    @Test
    public void replyFromTheTopicListIsCountedThere() {
        TopicActivity topics = AppTestSupport.start(TopicActivity.class, new Intent());
        ListView list = (ListView) topics.findViewById(R.id.content);
        // Stays null if no visible child matches, and the click below then fails with a
        // NullPointerException.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Scans only the children laid out on screen; the ternary keeps the last matching row.
            row = AppTestSupport.texts(list.getChildAt(i)).contains("光的折射角") ? list.getChildAt(i) : row;
        }
        AppTestSupport.click(row.findViewById(R.id.reply));
        // The same intent starts the reply screen and is later handed back with its result.
        ShadowActivity.IntentForResult asked = shadowOf(topics).getNextStartedActivityForResult();
        ReplyActivity reply = AppTestSupport.start(ReplyActivity.class, asked.intent);
        ((EditText) reply.findViewById(R.id.edit_reply)).setText("不一定，要看光从哪种介质射向哪种介质。");
        AppTestSupport.click(reply.findViewById(R.id.send));
        assertTrue(reply.isFinishing());
        // The reply's result code and intent are delivered to the topic list by hand; the list's
        // count only changes once it receives them.
        shadowOf(topics).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        AppTestSupport.settle();

        String shown = rows(list);
        // The answer count is drawn on the line directly after the topic title.
        assertTrue(shown, shown.contains("光的折射角一定比入射角小吗？\n1回答"));
    }

    /**
     * Each call starts a new screen instance, which likeIsCountedOnce relies on to hold two views
     * of one topic.
     */
    private CommentActivity openTopic(int id) {
        return AppTestSupport.start(CommentActivity.class, new Intent().putExtra("topic_id", id));
    }

    /** The like counter of the shown comment whose body contains the text. */
    static TextView likeOf(View list, String body) {
        ListView rows = (ListView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows without a like view, such as the topic header, are skipped.
            TextView like = (TextView) row.findViewById(R.id.like);
            if (like != null && AppTestSupport.texts(row).contains(body)) {
                return like;
            }
        }
        // Lists everything the list shows, so a missing comment is easy to diagnose.
        throw new AssertionError("no comment " + body + " in\n" + AppTestSupport.texts(list));
    }

    @Test
    public void topicShowsItsCommentsAndReplies() {
        CommentActivity activity = openTopic(3001);
        String shown = rows(activity.findViewById(R.id.content));
        assertTrue(shown, shown.contains("一元二次方程x²-5x+6=0怎么因式分解？"));
        assertTrue(shown, shown.contains("所以(x-2)(x-3)=0"));
        assertTrue(shown, shown.contains("谢谢老师，懂了！"));

        // The teacher's avatar opens a teacher's page.
        View teacher = (View) likeOf(activity.findViewById(R.id.content), "所以(x-2)(x-3)=0").getParent().getParent();
        AppTestSupport.click(teacher.findViewById(R.id.avatar));
        // A controller, not a plain start, so the page can be recreated below.
        ActivityController<ProfileAndQAActivity> page = AppTestSupport.startController(ProfileAndQAActivity.class, AppTestSupport.nextStarted(activity));
        ProfileAndQAActivity profile = page.get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.pinned).getVisibility());
        assertEquals("王老师", ((TextView) profile.findViewById(R.id.teacher_nick)).getText().toString());

        // Turning the device keeps the teacher's page.
        page.recreate();
        AppTestSupport.settle();
        String turned = AppTestSupport.texts(page.get().getWindow().getDecorView());
        assertTrue(turned, turned.contains("王老师"));
    }

    @Test
    public void postedReplyIsListedAfterwards() {
        CommentActivity activity = openTopic(3002);
        ((EditText) activity.findViewById(R.id.edit_reply)).setText("一般过去时不涉及现在。");
        // The reply is sent without quoting a comment, so it is listed as a reply to the topic
        // itself.
        AppTestSupport.click(activity.findViewById(R.id.submit));
        String shown = rows(activity.findViewById(R.id.content));
        assertTrue(shown, shown.contains("一般过去时不涉及现在。"));
        assertTrue(shown, shown.contains("李明"));
        // The box is emptied for the next reply and the progress closed.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_reply)).getText().toString());
        // Passes if no dialog was ever shown or the latest one is closed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyToACommentQuotesIt() {
        CommentActivity activity = openTopic(3001);
        View list = activity.findViewById(R.id.content);
        // Here one level up is enough: the reply button shares the like counter's parent.
        View teacher = (View) likeOf(list, "所以(x-2)(x-3)=0").getParent();
        AppTestSupport.click(teacher.findViewById(R.id.reply));
        EditText reply = (EditText) activity.findViewById(R.id.edit_reply);
        // The hint names the quoted comment's author after an at sign.
        assertEquals("@王老师", reply.getHint().toString());
        reply.setText("老师，十字相乘法还能用在别的题上吗？");
        AppTestSupport.click(activity.findViewById(R.id.submit));

        String shown = rows(list);
        // The new comment is floor 3 and carries the quoted floor-1 comment's author and body
        // beneath it.
        assertTrue(shown, shown.contains("李明\n3楼\n\n回复1楼\n王老师\n找两个数，积为6"));
        assertTrue(shown, shown.contains("老师，十字相乘法还能用在别的题上吗？"));
    }

    @Test
    public void likeIsCountedOnce() {
        CommentActivity activity = openTopic(3001);
        // Opened before any like, so its counter keeps the old value of 3.
        CommentActivity stale = openTopic(3001);
        View list = activity.findViewById(R.id.content);
        AppTestSupport.click(likeOf(list, "所以(x-2)(x-3)=0"));
        // A second click on the same screen must not add again: 3 becomes 4, not 5.
        AppTestSupport.click(likeOf(list, "所以(x-2)(x-3)=0"));
        assertEquals("4", likeOf(list, "所以(x-2)(x-3)=0").getText().toString());

        // A screen opened before the like may still offer it: the server refuses a second one.
        TextView staleLike = likeOf(stale.findViewById(R.id.content), "所以(x-2)(x-3)=0");
        AppTestSupport.click(staleLike);
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        // The refused like leaves the stale counter at 3.
        assertEquals("3", staleLike.getText().toString());

        // A screen opened now shows the server's count of 4, with the counter drawn as selected.
        TextView like = likeOf(openTopic(3001).findViewById(R.id.content), "所以(x-2)(x-3)=0");
        assertEquals("4", like.getText().toString());
        assertTrue(like.isSelected());
    }
}
