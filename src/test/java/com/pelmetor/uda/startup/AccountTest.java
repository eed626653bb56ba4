/*
 * Exercises account flows against a local server: registering, logging in, resetting a lost
 * password, binding a phone to a device account, and filling in a first profile. Nothing signs in
 * during setUp, so each test signs in, registers or logs in as its flow needs. Screens are chained
 * by starting each one from the intent the previous fired, checked by next(). SMS codes are read
 * back from the server through smsCode. The type, pick and top helpers fill fields, click a list
 * row by its text, and find a fragment's view.
 */
package com.pelmetor.uda.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ResultListener;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.FindPasswordActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.PhoneBindActivity;
import com.pelmetor.uda.ui.activity.RegisterActivity;
import com.pelmetor.uda.ui.activity.ucenter.AreaSchoolSelectActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstCompleteActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstEditActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Accounts: register, log in, find a lost password, bind a phone to a device account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The number the register and bind tests create an account for, each against its own new
     * server.
     */
    private static final String NEW_PHONE = "13900000007";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Unlike the search tests, setUp does not sign in here, since some flows must begin
        // without an account.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserRegistersAndLandsOnProfileCompletion() throws Exception {
        LoginActivity login = AppTestSupport.start(LoginActivity.class, null);
        AppTestSupport.click(login.findViewById(R.id.register));
        RegisterActivity register = AppTestSupport.start(RegisterActivity.class, next(login, RegisterActivity.class));

        type(register, R.id.phone_number, NEW_PHONE);
        AppTestSupport.click(register.findViewById(R.id.verify));
        // Reads the code the server made for this number after the verify click; null would mean
        // no code was requested.
        String code = server.smsCode(NEW_PHONE);
        assertNotNull(code);

        // A wrong code is refused with the server's message and makes no account.
        type(register, R.id.verification_code, code.equals("123456") ? "654321" : "123456");
        type(register, R.id.pwd, "mypass1");
        AppTestSupport.click(register.findViewById(R.id.finish));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        type(register, R.id.verification_code, code);
        AppTestSupport.click(register.findViewById(R.id.finish));
        assertTrue(register.isFinishing());
        MainActivity main = AppTestSupport.start(MainActivity.class, next(register, MainActivity.class));
        // A new account's main screen finishes at once and opens the first profile edit, checked
        // next.
        assertTrue(main.isFinishing());
        next(main, ProfileFirstEditActivity.class);
        assertEquals(NEW_PHONE, UdaApplication.getInstance().getSession().getPhoneNumber());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndTheRightOneReachesMain() {
        LoginActivity login = AppTestSupport.start(LoginActivity.class, null);
        // Seven digits are refused by the app itself: the toast is the app's own string, not a
        // server message.
        type(login, R.id.phone_number, "1380000");
        type(login, R.id.pwd, "wrongpass");
        AppTestSupport.click(login.findViewById(R.id.login));
        assertEquals(login.getString(R.string.phone_num_invalid), ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_number, AppTestSupport.PHONE);
        AppTestSupport.click(login.findViewById(R.id.login));
        // Now the number is valid, so the request reaches the server, and its refusal is shown as
        // a toast.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.pwd, AppTestSupport.PASSWORD);
        AppTestSupport.click(login.findViewById(R.id.login));
        assertTrue(login.isFinishing());
        MainActivity main = AppTestSupport.start(MainActivity.class, next(login, MainActivity.class));
        assertFalse(main.isFinishing());
    }

    @Test
    public void lostPasswordIsResetWithACodeThenUsedToLogIn() throws Exception {
        LoginActivity login = AppTestSupport.start(LoginActivity.class, null);
        AppTestSupport.click(login.findViewById(R.id.find_password));
        FindPasswordActivity find = AppTestSupport.start(FindPasswordActivity.class, next(login, FindPasswordActivity.class));

        type(find, R.id.phone_number, AppTestSupport.PHONE);
        AppTestSupport.click(find.findViewById(R.id.verify));
        // The code the server sent to the phone after the verify click is typed straight back in.
        type(find, R.id.verification_code, server.smsCode(AppTestSupport.PHONE));
        type(find, R.id.pwd, "newpass99");
        AppTestSupport.click(find.findViewById(R.id.finish));
        assertEquals(login.getString(R.string.password_reset_done), ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        // The new password signs in and returns the same phone number.
        assertEquals(AppTestSupport.PHONE, AppTestSupport.signIn(AppTestSupport.PHONE, "newpass99").getPhoneNumber());
        try {
            AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
            // fail throws AssertionError, an Error and not an Exception, so the catch below does
            // not swallow it.
            fail("the old password still logs in");
        } catch (Exception refused) {
            // The old password is refused with the server's message, carried as the exception's
            // message.
            assertEquals("用户名或密码错误", refused.getMessage());
        }
    }

    @Test
    public void deviceAccountBindsAPhone() throws Exception {
        // A device login gives a guest account, which the bind screen then attaches the number to.
        UserProfile2 guest = deviceLogin();
        assertTrue(guest.isGuest());

        PhoneBindActivity bind = AppTestSupport.start(PhoneBindActivity.class, null);
        type(bind, R.id.phone_number, NEW_PHONE);
        AppTestSupport.click(bind.findViewById(R.id.verify));
        type(bind, R.id.verification_code, server.smsCode(NEW_PHONE));
        type(bind, R.id.pwd, "mypass1");
        AppTestSupport.click(bind.findViewById(R.id.finish));
        assertEquals("已绑定", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        UserProfile2 bound = AppTestSupport.signIn(NEW_PHONE, "mypass1");
        // The bound account keeps the guest's id, so binding turned the same account into a full
        // one.
        assertEquals(guest.getId(), bound.getId());
        assertFalse(bound.isGuest());
    }

    @Test
    public void firstProfileTakesGradeAreaAndSchoolThenMain() throws Exception {
        // This account's profile is not complete yet, so main is expected to finish and open the
        // grade choice.
        AppTestSupport.signIn("13800000002", "secret456");
        MainActivity main = AppTestSupport.start(MainActivity.class, null);
        assertTrue(main.isFinishing());

        ProfileFirstEditActivity grade = AppTestSupport.start(ProfileFirstEditActivity.class, next(main, ProfileFirstEditActivity.class));
        pick(grade.findViewById(R.id.content_list), "初二");
        ProfileFirstCompleteActivity complete = AppTestSupport.start(ProfileFirstCompleteActivity.class,
                next(grade, ProfileFirstCompleteActivity.class));
        assertEquals("初二", ((TextView) complete.findViewById(R.id.grade)).getText().toString());

        AppTestSupport.click(complete.findViewById(R.id.school));
        AreaSchoolSelectActivity school = AppTestSupport.start(AreaSchoolSelectActivity.class, next(complete, AreaSchoolSelectActivity.class));
        // Areas are picked in two levels; each time the newest AreaSelectFragment holds the
        // current list.
        pick(top(school, "AreaSelectFragment").findViewById(R.id.content_list), "北京市");
        pick(top(school, "AreaSelectFragment").findViewById(R.id.content_list), "海淀区");
        View schools = top(school, "SchoolSelectFragment");
        pick(schools.findViewById(R.id.content_list), "海淀实验中学");
        AppTestSupport.click(schools.findViewById(R.id.finish));
        assertTrue(school.isFinishing());

        UserProfile2 session = UdaApplication.getInstance().getSession();
        assertTrue(session.isProfileComplete());
        assertEquals("海淀实验中学", session.getSchool().getName());
        // The region is the province and district names joined with no separator.
        assertEquals("北京市海淀区", session.getRegion());
        AppTestSupport.click(complete.findViewById(R.id.start_learning));
        main = AppTestSupport.start(MainActivity.class, next(complete, MainActivity.class));
        assertFalse(main.isFinishing());
    }

    /** The view of the fragment last added under this tag. */
    private static View top(FragmentActivity activity, String tag) {
        // Walks from the end so the most recently added fragment with the tag wins, and skips null
        // entries.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && tag.equals(fragments.get(i).getTag())) {
                return fragments.get(i).getView();
            }
        }
        // An AssertionError names the missing tag instead of failing later on a null view.
        throw new AssertionError("no " + tag);
    }

    /** Clicks the list row that shows this text. */
    private static void pick(View list, String text) {
        ListView listView = (ListView) list;
        // Rows are built through the adapter with no convertView, so rows not yet laid out can be
        // matched too.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            // A line break must follow the text, so a longer entry that merely begins with it does
            // not match.
            if (AppTestSupport.texts(row).contains(text + "\n")) {
                listView.performItemClick(row, i, listView.getAdapter().getItemId(i));
                // Lets the click's follow-up, such as a new fragment or screen, run before the
                // next pick.
                AppTestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Signs in with this device's id, through the app's own device login task. */
    private static UserProfile2 deviceLogin() {
        // A one-slot array, because the anonymous listener can only assign into an effectively
        // final local.
        final Object[] outcome = new Object[1];
        UdaApplication.getInstance().getResourceLoader().refreshSchedule(new ResultListener() {
            @Override
            public void onResult(UserProfile2 result) {
                outcome[0] = result;
            }

            @Override
            public void onResultError(Exception e) {
                outcome[0] = e;
            }
        });
        // settle runs the login task so the listener has fired before the outcome is checked.
        AppTestSupport.settle();
        // On error, the message is the exception's text, since outcome then holds it instead of a
        // profile.
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof UserProfile2);
        return (UserProfile2) outcome[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = AppTestSupport.nextStarted(activity);
        // Fails with the starting screen's name when nothing was started, before the class check
        // can hit a null.
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
