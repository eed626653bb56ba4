/*
 * Drives the app's launch paths under Robolectric against a local ApiServer that setUp starts and
 * tearDown stops, so each test gets its own server. Each test starts an activity through
 * AppTestSupport and acts on its views. It then reads the intent that activity started with
 * nextStarted and starts that intent itself, so the chain from splash through intro or login to
 * the main screen is walked one hop at a time. The splash delay is crossed by moving the test
 * clock with advance, not by waiting. Sign-in state and the first-use preference live in the
 * UdaApplication instance and carry across activities within a test.
 */
package com.pelmetor.uda.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.IntroductionActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;
import com.pelmetor.uda.ui.activity.ucenter.GradeExamSelectActivity;
import com.pelmetor.uda.ui.fragment.SearchFragment;
import com.pelmetor.uda.ui.fragment.course.CoursesFragment;
import com.pelmetor.uda.ui.fragment.section.ScheduleFragment;
import com.pelmetor.uda.ui.fragment.ucenter.UCenterHomeFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The app's start: launcher, first-use intro, the main screen's tabs, the kept session. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Started in setUp and stopped in tearDown; the tests touch it directly only to expire tokens.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * With no prior state the splash goes to the intro straight away, with no clock advance; the
     * intro's start button leads to the main screen and finishes the intro.
     */
    @Test
    public void firstStartShowsTheIntroOnceThenLogin() {
        SplashActivity splash = AppTestSupport.start(SplashActivity.class, null);
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());

        IntroductionActivity intro = AppTestSupport.start(IntroductionActivity.class, next);
        AppTestSupport.click(intro.findViewById(R.id.start));
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The next start skips the intro and, with no session, goes on to login after the splash.
        splash = AppTestSupport.start(SplashActivity.class, null);
        // Right after start the splash is still up; the login intent only appears once the delay
        // below has passed.
        assertFalse(splash.isFinishing());
        // Two seconds of test clock is what these tests give the splash before reading its next
        // intent.
        AppTestSupport.advance(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesTheFourTabs() throws Exception {
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // Without this flag set to false the splash would take the intro path shown in the first
        // test.
        UdaApplication.getInstance().getPreferences().putBoolean("app.firstuse", false);
        SplashActivity splash = AppTestSupport.start(SplashActivity.class, null);
        AppTestSupport.advance(Duration.ofSeconds(2));
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = AppTestSupport.start(MainActivity.class, next);
        assertFalse(main.isFinishing());
        // current reads whatever fragment sits in the tab host's content frame; the main screen
        // opens on the search tab.
        assertTrue(current(main) instanceof SearchFragment);
        // The day's first start shows the login reward.
        Dialog reward = ShadowDialog.getLatestDialog();
        // The reward dialog's ucoin text must match exactly, coin count included.
        assertEquals("登录成功，获得5个优币", ((TextView) reward.findViewById(R.id.ucoin)).getText().toString());
        // A second start of the main screen that day shows no reward again.
        AppTestSupport.start(MainActivity.class, next);
        // assertSame against the dialog kept from the first start shows that the second start
        // created no new dialog; a new one would be a different object even with the same text.
        assertSame(reward, ShadowDialog.getLatestDialog());

        // The tab ids differ from the fragment names: sync leads to the schedule and practice
        // leads to courses.
        AppTestSupport.click(main.findViewById(R.id.sync));
        assertTrue(current(main) instanceof ScheduleFragment);
        AppTestSupport.click(main.findViewById(R.id.practice));
        assertTrue(current(main) instanceof CoursesFragment);
        AppTestSupport.click(main.findViewById(R.id.ucenter));
        assertTrue(current(main) instanceof UCenterHomeFragment);

        // One back press only warns; a second one soon after leaves.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same KeyEvent is sent twice with no clock advance in between, so the second press
        // falls inside whatever window the activity allows for a double press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /**
     * Mimics a cold start by clearing the in-memory session and user, then checks that getSession
     * rebuilds the profile from what sign-in stored.
     */
    @Test
    public void sessionIsReadBackFromTheStoreAfterARestart() throws Exception {
        UserProfile2 signedIn = AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        UdaApplication app = UdaApplication.getInstance();
        // Captured before the in-memory state is cleared, so it can be compared with the cache
        // store's copy afterwards.
        String token = app.getSyncStore().getToken().getAuthorizationHeader();

        // What a new process starts with: nothing in memory, the session and token in the stores.
        app.setSession(null);
        app.setUser(null);
        // With the in-memory session cleared, this call has to read the stored copy; a null here
        // means sign-in persisted nothing.
        UserProfile2 restored = app.getSession();
        assertNotNull(restored);
        assertEquals(signedIn.getId(), restored.getId());
        assertEquals("李明", restored.getNickname());
        assertTrue(restored.isProfileComplete());
        // The header taken from the sync store's token at sign-in must equal the one from the
        // cache store's getBankerToken.
        assertEquals(token, app.getCacheStore().getBankerToken().getAuthorizationHeader());
    }

    @Test
    public void expiredTokenOnTheMainScreenAsksToLogInAgain() throws Exception {
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // Expiring tokens after sign-in makes the server refuse the main screen's requests, and
        // the activity answers with a re-login dialog.
        server.expireTokens();
        MainActivity main = AppTestSupport.start(MainActivity.class, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请重新登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        AppTestSupport.click(dialog.findViewById(R.id.positive));
        Intent login = AppTestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the main screen in its pending_intent extra as a string that
        // contains MainActivity's class name.
        assertTrue(login.getStringExtra("pending_intent").contains(MainActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    /**
     * Away from the main screen, a refused token leads to a restart of the main screen with
     * need_splash set, and the main screen then hands over to the splash.
     */
    @Test
    public void refusedTokenElsewhereRestartsThroughTheSplash() throws Exception {
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        server.expireTokens();
        GradeExamSelectActivity grades = AppTestSupport.start(GradeExamSelectActivity.class, null);
        ListView list = (ListView) grades.findViewById(R.id.content_list);
        // Tapping the first grade row sends a request that the expired token makes fail; settle
        // runs the pending work so the restart intent exists before nextStarted reads it.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        AppTestSupport.settle();

        Intent restart = AppTestSupport.nextStarted(grades);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The default of false makes a missing need_splash extra fail the test.
        assertTrue(restart.getBooleanExtra("need_splash", false));
        MainActivity main = AppTestSupport.start(MainActivity.class, restart);
        assertEquals(SplashActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void linkOfATappedNotificationOpensAfterTheSplash() throws Exception {
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        UdaApplication.getInstance().getPreferences().putBoolean("app.firstuse", false);
        // The intenter extra holds the tapped notification's payload as a JSON string; target
        // webview together with url_to_load is what selects WebViewActivity and its URL below.
        Intent tapped = new Intent().putExtra("intenter", "{\"target\":\"webview\",\"url_to_load\":\"http://127.0.0.1:18080/page/news\"}");
        SplashActivity splash = AppTestSupport.start(SplashActivity.class, tapped);
        AppTestSupport.advance(Duration.ofSeconds(2));

        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.nextStarted(splash));
        Intent page = AppTestSupport.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/news", page.getStringExtra("url_to_load"));
        // The link is dispatched once: the next start of the main screen opens nothing more.
        main = AppTestSupport.start(MainActivity.class, null);
        // nextStarted returns null when the activity started nothing.
        assertNull(AppTestSupport.nextStarted(main));
    }

    /**
     * Returns the fragment now in android.R.id.tabcontent, or null if none has been added there.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }
}
