/*
 * Checks that a paid course keeps its non-trial lessons locked while an order stays unpaid,
 * against a local ApiServer. Lessons are reached through the detail screen's trial button, and
 * rows are drawn fresh from the adapter for each check. The test follows a locked lesson to the
 * order screen, sends the payment, then reopens the course to see it still offered for purchase.
 */
package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.course.CourseDetailActivity;
import com.pelmetor.uda.ui.activity.course.CourseLessonActivity;
import com.pelmetor.uda.ui.activity.payment.OrderInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** A paid course: the trial lessons open, the others stay locked until the server sees a purchase. */
@RunWith(RobolectricTestRunner.class)
public class CoursePurchaseTest {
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

    private static CourseDetailActivity detail(int course) {
        return AppTestSupport.start(CourseDetailActivity.class, new Intent().putExtra("course_id", course));
    }

    /** The lesson list opened by the trial button of the course's detail screen. */
    private static CourseLessonActivity trialLessons(CourseDetailActivity detail) {
        // The trial button starts the lesson screen; its intent is taken from the detail screen
        // and started directly.
        AppTestSupport.click(detail.findViewById(R.id.course_learn_trial));
        return AppTestSupport.start(CourseLessonActivity.class, AppTestSupport.nextStarted(detail));
    }

    private static View row(CourseLessonActivity lessons, int position) {
        ListView list = (ListView) lessons.findViewById(R.id.course_lesson_list);
        // A new view on every call, so each click goes through a freshly bound row.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void unpaidOrderLeavesTheCourseLocked() {
        CourseDetailActivity detail = detail(2);
        CourseLessonActivity lessons = trialLessons(detail);
        // The first lesson is part of the trial and opens at 0%.
        assertEquals("0%", ((TextView) row(lessons, 0).findViewById(R.id.lesson_progress)).getText().toString());

        // The second lesson is not part of the trial: its row offers the purchase.
        AppTestSupport.click(row(lessons, 1).findViewById(R.id.course_lesson_summary));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog's purchase entry starts the order screen from the lesson screen.
        AppTestSupport.click(tip.findViewById(R.id.course_lesson_purchase_entry));
        Intent order = AppTestSupport.nextStarted(lessons);
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());

        OrderInfoActivity pay = AppTestSupport.start(OrderInfoActivity.class, order);
        assertEquals("中考英语冲刺班", ((TextView) pay.findViewById(R.id.order_title)).getText().toString());
        ((RadioGroup) pay.findViewById(R.id.pay_type_choice)).check(R.id.pay_alipay);
        AppTestSupport.click(pay.findViewById(R.id.pay_now));
        // The server made the order and Alipay answered "not paid": no error, and the order screen
        // stays for another try.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        CourseDetailActivity again = detail(2);
        // Reopened from the server, the course still offers the purchase instead of learning.
        assertEquals(again.getString(R.string.course_purchase_entry),
                ((TextView) again.findViewById(R.id.course_purchase_or_learn)).getText().toString());
        CourseLessonActivity relisted = trialLessons(again);
        AppTestSupport.click(row(relisted, 1).findViewById(R.id.course_lesson_summary));
        // The second lesson still answers with the purchase tip.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.course_lesson_purchase_entry));
    }
}
