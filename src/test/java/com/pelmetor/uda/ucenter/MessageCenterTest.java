/*
 * Tests the message centre against the local ApiServer with a signed-in user. open starts
 * MsgCenterActivity anew on each call, so calling it a second time shows whether a change reached
 * the server and not just the screen. Row 0 is the mail header and the rows after it are notices.
 * Each row has a dot view, visible while unread and gone once read.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The message centre: notices, the UDA mail header, reading and deleting notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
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
     * Each call starts a new activity and returns its list, so whatever is seen through it comes
     * from a new load.
     */
    private ListView open() {
        MsgCenterActivity activity = AppTestSupport.start(MsgCenterActivity.class, new Intent());
        return (ListView) activity.findViewById(R.id.content);
    }

    @Test
    public void showsNoticesAndTheMailHeader() {
        String shown = texts(open());
        assertTrue(shown, shown.contains("欢迎来到优答！每天练一练，成绩步步高。"));
        assertTrue(shown, shown.contains("你在话题 \"一元二次方程x²-5x+6=0怎么因式分解？\" 有了回复"));
        assertTrue(shown, shown.contains("压强公式p=F/S"));
    }

    @Test
    public void openingANoticeMarksItReadOnTheServer() {
        ListView list = open();
        // Row 1 is the first notice, a reply on a topic; row 0 is the mail header.
        View row = list.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dot).getVisibility());
        list.performItemClick(row, 1, 0);
        // settle lets the click's work finish, so the started intent and the server-side read mark
        // are both in place before they are checked.
        AppTestSupport.settle();
        // The list's context is the activity that started the comments screen.
        Intent comments = AppTestSupport.nextStarted((Activity) list.getContext());
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // A default of 0 makes a missing topic_id fail; 3001 is the topic the reply notice points
        // to.
        assertEquals(3001, comments.getIntExtra("topic_id", 0));
        String topic = texts(AppTestSupport.start(CommentActivity.class, comments).findViewById(R.id.content));
        assertTrue(topic, topic.contains("一元二次方程x²-5x+6=0怎么因式分解？") && topic.contains("(x-2)(x-3)=0"));

        // A new open reloads from the server, so the dot being gone proves the read was stored
        // there.
        ListView again = open();
        assertEquals(View.GONE, again.getChildAt(1).findViewById(R.id.dot).getVisibility());
    }

    @Test
    public void mailHeaderOpensTheMailsAndMarksThemRead() {
        ListView list = open();
        View header = list.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.dot).getVisibility());
        // The header is clicked as a plain view, unlike notice rows, which go through
        // performItemClick.
        AppTestSupport.click(header);
        Intent detail = AppTestSupport.nextStarted((Activity) list.getContext());
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());

        MsgDetailActivity mails = AppTestSupport.start(MsgDetailActivity.class, detail);
        String shown = texts(mails.getWindow().getDecorView());
        assertTrue(shown, shown.contains("期末复习专题已上线，快去看看吧。"));
        assertTrue(shown, shown.contains("查看使用指南"));

        // Opening the mails is enough to clear the header's dot on the next load.
        assertEquals(View.GONE, open().getChildAt(0).findViewById(R.id.dot).getVisibility());
    }

    @Test
    public void deletingANoticeRemovesItForGood() {
        ListView list = open();
        // Each notice row has its own delete button; the row disappears from the current list at
        // once.
        AppTestSupport.click(list.getChildAt(1).findViewById(R.id.delete));
        assertFalse(texts(list).contains("因式分解"));

        // Reopening shows the deletion held on the server while other notices remain.
        String shown = texts(open());
        assertFalse(shown, shown.contains("因式分解"));
        assertTrue(shown, shown.contains("现在完成时和一般过去时"));
    }

    @Test
    public void deletingANoticeGoneElsewhereShowsTheServersMessage() throws Exception {
        ListView list = open();
        // Deleted meanwhile on another device.
        UdaApplication.getInstance().getApiService().deleteMessage(301);
        AppTestSupport.click(list.getChildAt(1).findViewById(R.id.delete));

        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }
}
