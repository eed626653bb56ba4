/*
 * Robolectric tests of the settings, about, feedback and use-guide screens against a local
 * ApiServer that is started before each test and stopped after it. Each test calls
 * AppTestSupport.signIn, starts an activity, clicks views, and then checks one of three things:
 * the intent started next, the latest toast, or what the server recorded. Pages that the screens
 * hand to a web view are fetched over HTTP by page, so those checks need the server still running
 * when the URL is read.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.activity.ucenter.SettingActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.UseGuideActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.UcenterRoutes;

/** Settings (push switch, about pages, switching account), feedback and the use guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A new server is started on the fixed DEFAULT_PORT for every test, so it must be stopped in
     * tearDown before the next setUp starts one on the same port.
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

    /** The page a web view was asked to load, as the server serves it. */
    private static String page(Intent web) throws Exception {
        // Fails unless the intent targets WebViewActivity. It then opens the URL from the
        // url_to_load extra with a plain HttpURLConnection and reads the whole body as UTF-8, so
        // tests match text the server serves rather than what a web view renders.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        HttpURLConnection http = (HttpURLConnection) new URL(web.getStringExtra("url_to_load")).openConnection();
        // The content type is the failure message, so a wrong type shows what the server sent; a
        // null content type throws here instead of failing the assertion.
        assertTrue(http.getContentType(), http.getContentType().startsWith("text/html"));
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pushSwitchIsSavedOnTheServer() throws Exception {
        // The switch starts checked. One click unchecks it both in the view and in the data
        // service, and a second SettingActivity shows it unchecked too, so the state outlives the
        // first screen.
        SettingActivity activity = AppTestSupport.start(SettingActivity.class, new Intent());
        CheckedTextView push = (CheckedTextView) activity.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        AppTestSupport.click(push);

        assertFalse(push.isChecked());
        assertFalse(UdaApplication.getInstance().getDataService().isPushEnabled());
        SettingActivity again = AppTestSupport.start(SettingActivity.class, new Intent());
        assertFalse(((CheckedTextView) again.findViewById(R.id.push_switch)).isChecked());
    }

    @Test
    public void aboutOpensTheServersPages() throws Exception {
        SettingActivity settings = AppTestSupport.start(SettingActivity.class, new Intent());
        AppTestSupport.click(settings.findViewById(R.id.about));
        Intent about = AppTestSupport.nextStarted(settings);
        // The extra defaults to 0 when absent, so an intent without it fails; 9 is the start type
        // this test expects for the about entry.
        assertEquals(9, about.getIntExtra("arg_start_type", 0));

        // The intent the click produced is handed to AppTestSupport.start to open the about page
        // itself.
        UCenterActivity page = AppTestSupport.start(UCenterActivity.class, about);
        AppTestSupport.click(page.findViewById(R.id.license));
        // Each click's started intent goes through page, which both checks the target activity and
        // fetches the served HTML.
        assertTrue(page(AppTestSupport.nextStarted(page)).contains("用户协议"));
        AppTestSupport.click(page.findViewById(R.id.community_rule));
        assertTrue(page(AppTestSupport.nextStarted(page)).contains("社区规范"));
    }

    @Test
    public void switchingAccountGoesToLoginThenBackToMain() {
        SettingActivity settings = AppTestSupport.start(SettingActivity.class, new Intent());
        assertTrue(texts(settings.findViewById(R.id.phone_number)).contains(AppTestSupport.PHONE));
        AppTestSupport.click(settings.findViewById(R.id.switch_account));
        Intent login = AppTestSupport.nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the class name inside the pending_intent string extra is checked, not the rest of
        // the pending intent.
        assertTrue(login.getStringExtra("pending_intent").contains("MainActivity"));
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        // Start type 8 is the value both feedback tests pass to UCenterActivity.
        UCenterActivity activity = AppTestSupport.start(UCenterActivity.class, new Intent().putExtra("arg_start_type", 8));
        ((EditText) activity.findViewById(R.id.content)).setText("希望增加物理实验视频");
        AppTestSupport.click(activity.findViewById(R.id.submit));

        // A sent message gives this toast and finishes the screen.
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Reads back from the server the feedback stored for the signed-in phone; the first
        // entry's content must equal the typed text.
        assertEquals("希望增加物理实验视频", UcenterRoutes.feedback(server, AppTestSupport.PHONE).optJSONObject(0).optString("content"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        UCenterActivity activity = AppTestSupport.start(UCenterActivity.class, new Intent().putExtra("arg_start_type", 8));
        AppTestSupport.click(activity.findViewById(R.id.submit));

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Empty input shows a prompt, keeps the screen open and leaves nothing stored on the
        // server for this phone.
        assertEquals(0, UcenterRoutes.feedback(server, AppTestSupport.PHONE).length());
    }

    @Test
    public void useGuideOpensItsPages() throws Exception {
        UseGuideActivity guide = AppTestSupport.start(UseGuideActivity.class, new Intent());
        AppTestSupport.click(guide.findViewById(R.id.how_to_make_learning_plan));
        assertTrue(page(AppTestSupport.nextStarted(guide)).contains("学习计划"));
        AppTestSupport.click(guide.findViewById(R.id.tips_for_improve_capacity));
        assertTrue(page(AppTestSupport.nextStarted(guide)).contains("能力手册"));
    }
}
