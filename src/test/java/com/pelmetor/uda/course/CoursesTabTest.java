/*
 * Checks the main screen's courses tab: its list of courses, a course opened from it, and the
 * share panel of a course's detail screen. The tab is shown by clicking the practice button. Every
 * test runs with a signed-in user against a local ApiServer.
 */
package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.course.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The main screen's courses tab: the course list, and a course opened from it. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTabTest {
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
     * Unlike LearnCircleTest.rows, draws each row once with no page-loading pass, so it only sees
     * rows the adapter already holds.
     */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    @Test
    public void courseTabListsCoursesAndOpensOne() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        // The courses list belongs to the tab this button shows.
        AppTestSupport.click(main.findViewById(R.id.practice));
        ListView list = (ListView) main.findViewById(R.id.course_list);
        String shown = rows(list);
        assertTrue(shown, shown.contains("初二数学同步精讲"));
        assertTrue(shown, shown.contains("中考英语冲刺班"));

        // Position 1 is the second course listed; the click must start the detail screen.
        shadowOf(list).performItemClick(1);
        Intent opened = AppTestSupport.nextStarted(main);
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        CourseDetailActivity detail = AppTestSupport.start(CourseDetailActivity.class, opened);
        String page = AppTestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(page, page.contains("中考英语冲刺班"));
        // The course's price, as shown text.
        assertTrue(page, page.contains("49"));
        // Not bought, so the detail screen offers the purchase.
        assertTrue(page, page.contains(detail.getString(R.string.course_purchase_entry)));
    }

    @Test
    public void sharingACourseWithoutWeChatSaysSo() {
        // The share button opens a panel dialog with one entry per share target.
        CourseDetailActivity detail = AppTestSupport.start(CourseDetailActivity.class, new Intent().putExtra("course_id", 1));
        AppTestSupport.click(detail.findViewById(R.id.share));
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppTestSupport.click(panel.findViewById(R.id.share_to_weixin));
        // When the share target app can't be used, a toast says so.
        assertEquals("分享失败，请下载并安装最新版本的微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
