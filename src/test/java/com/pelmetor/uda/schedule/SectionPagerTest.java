/*
 * Checks the lesson card pager as the schedule tab opens it. lesson builds the launch intent from
 * a lesson id and title, with book 201 and that book's ordered lesson ids. Each test starts
 * SectionPagerActivity from that intent, then reads the index label, the texts in the pager, the
 * state of a rebuilt activity, or the dialog shown for a lesson without cards. A fresh ApiServer
 * and a signed-in user back each test.
 */
package com.pelmetor.uda.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.SectionPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** A lesson's cards, paged, as the schedule tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class SectionPagerTest {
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

    private static Intent lesson(int id, String title) {
        // The id list gives the activity the book's lessons in order, 20111, 20112, 20121 and
        // 20122.
        return new Intent().putExtra("arg_lesson_id", id).putExtra("arg_target_title", title).putExtra("book_id", 201)
                .putIntegerArrayListExtra("arg_book_lesson_id_list", new ArrayList<>(Arrays.asList(20111, 20112, 20121, 20122)));
    }

    @Test
    public void lessonShowsItsFirstCard() {
        SectionPagerActivity pager = AppTestSupport.start(SectionPagerActivity.class, lesson(20111, "1.1 正数和负数"));
        // The index label reads current over total: lesson 20111 has two cards, so the first card
        // shows 1/2.
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.index)).getText().toString());
        String shown = ScheduleTabTest.texts(pager.findViewById(R.id.pager));
        assertTrue(shown, shown.contains("正数和负数的概念"));
        assertTrue(shown, shown.contains("大于0的数叫做正数"));

        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        // After setCurrentItem, the pager needs a settle before the label and the page views show
        // card 2 as 2/2.
        AppTestSupport.settle();
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.index)).getText().toString());
        shown = ScheduleTabTest.texts(pager.findViewById(R.id.pager));
        assertTrue(shown, shown.contains("向西走2米记作-2米"));
    }

    @Test
    public void aRotatedLessonShowsTheSameLessonAgain() {
        ActivityController<SectionPagerActivity> screen = AppTestSupport.startController(SectionPagerActivity.class, lesson(20111, "1.1 正数和负数"));
        // recreate tears the activity down and rebuilds it with its saved state and the same
        // intent, as a rotation does.
        screen.recreate();
        AppTestSupport.settle();
        // Lesson 20111 of chapter 2011 is loaded again: its two cards, and no "课程不存在".
        assertEquals("1/2", ((TextView) screen.get().findViewById(R.id.index)).getText().toString());
        // Any toast here would mean the rebuilt activity failed to find the lesson, so no toast at
        // all is required.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLessonWithoutCardsSaysSo() {
        // Lesson 20122 has no cards, so a dialog titled 没有内容 is shown in place of the cards.
        AppTestSupport.start(SectionPagerActivity.class, lesson(20122, "2.2 整式的加减"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("没有内容", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }
}
