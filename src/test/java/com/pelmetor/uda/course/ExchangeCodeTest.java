/*
 * Redeems exchange codes from the courses tab and checks the result against a local ApiServer with
 * a signed-in user. Each test opens a new main screen on the courses tab, fills the exchange
 * dialog and submits it. A known code is confirmed in a dialog and unlocks its course; an unknown
 * code is refused in a toast.
 */
package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.course.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Exchange codes typed on the courses tab: the server's answer decides. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeTest {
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

    private static void redeem(MainActivity main, String code) {
        // Opens the exchange dialog, read back as the latest dialog, then types the code and
        // confirms.
        AppTestSupport.click(main.findViewById(R.id.course_exchange_by_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_exchange_code)).setText(code);
        AppTestSupport.click(dialog.findViewById(R.id.submit_confirm));
    }

    private static MainActivity coursesTab() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.practice));
        return main;
    }

    @Test
    public void knownCodeUnlocksItsCourse() {
        redeem(coursesTab(), "ENG2026");
        // Success is confirmed in a new dialog, not a toast.
        String shown = AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("兑换成功"));

        CourseDetailActivity detail = AppTestSupport.start(CourseDetailActivity.class,
                new Intent().putExtra("course_id", 2));
        // The redeemed course's detail screen now offers learning instead of purchase.
        assertEquals(detail.getString(R.string.course_learn_now),
                ((TextView) detail.findViewById(R.id.course_purchase_or_learn)).getText().toString());
    }

    @Test
    public void unknownCodeIsRefusedWithTheServersMessage() {
        redeem(coursesTab(), "NOSUCHCODE");
        // A refusal shows the server's message as a toast.
        assertEquals("兑换码无效，请核对后重新输入", ShadowToast.getTextOfLatestToast());
    }
}
