/*
 * Checks work the app does with no screen in front: the alarm set at start-up and the reminder it
 * leads to, a push broadcast turned into a notification that opens through the splash screen, and
 * an incoming SMS whose code lands in the register form. Each test sends the broadcast the system
 * would send and lets queued work run with AppTestSupport.settle. It then reads the outcome from
 * Robolectric's shadows of the alarm and notification managers and of the application. A local API
 * server runs for each test, but no test signs in.
 */
package com.pelmetor.uda.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.receiver.ScheduleReceiver;
import com.pelmetor.uda.service.MsgWakeupService;
import com.pelmetor.uda.ui.activity.RegisterActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ApiServer;

/** Work the app does outside its screens: the reminder alarm, push payloads, the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private ApiServer server;
    /**
     * The Robolectric application; broadcasts are sent through it and system services are taken
     * from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds at most), since the notification may
     * be posted from another thread after the broadcast returns. It gives null if the id is never
     * posted, which the callers' assertNotNull turns into a failure.
     */
    private Notification posted(int id) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(id) == null; i++) {
            Thread.sleep(20);
        }
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void startSetsTheReminderAlarmWhichPostsALocalReminder() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No test code sets this alarm, so it must already have been scheduled by the app's own
        // start-up.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Unwraps the pending intent into the intent it would fire, so the test can send it by
        // hand instead of waiting for the alarm time.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScheduleReceiver.ACTION_WAKEUP, fired.getAction());

        app.sendBroadcast(fired);
        AppTestSupport.settle();
        // The receiver is checked only for starting MsgWakeupService; the service itself does not
        // run until the test builds it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MsgWakeupService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run started services by itself, so the intent service is built and
        // its command started by hand, with start id 1.
        Robolectric.buildIntentService(MsgWakeupService.class, started).create().startCommand(0, 1);
        Notification reminder = posted(0);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.app_name),
                reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Any entry of the local notify array is accepted, not one fixed text.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.local_notify_txt))
                .contains(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
    }

    @Test
    public void pushMessagePostsANotificationOpeningItsTargetThroughSplash() throws Exception {
        // The extra payload carries type 4 and noti_id 7; the checks below show the app turns this
        // into a MsgDetailFragment target with msg_id 7.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "新消息")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "老师回复了你")
                .putExtra(JPushInterface.EXTRA_EXTRA,
                        "{\"type\":4,\"target_user_id\":98,\"extra\":{\"noti_id\":7}}");
        app.sendBroadcast(push);
        AppTestSupport.settle();

        // Posted under id 0, the same id the reminder uses.
        Notification shown = posted(0);
        assertNotNull(shown);
        assertEquals("新消息", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("老师回复了你", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification opens SplashActivity, which carries the real destination as JSON in the
        // intenter extra.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        org.json.JSONObject target = new org.json.JSONObject(open.getStringExtra("intenter"));
        assertEquals("MsgDetailFragment", target.getString("target"));
        assertEquals(7, target.getInt("msg_id"));
    }

    @Test
    public void receivedCodeSmsFillsTheRegisterCodeField() throws Exception {
        // The register screen has to be open before the SMS arrives, so its code field exists to
        // receive the code.
        RegisterActivity register = AppTestSupport.start(RegisterActivity.class, null);
        // The broadcast carries raw PDUs in the pdus extra, the form in which the platform
        // delivers them.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("【 网】您的验证码是428913，10分钟内有效。")});
        app.sendBroadcast(sms);
        AppTestSupport.settle();

        EditText code = (EditText) register.findViewById(R.id.verification_code);
        assertEquals("428913", code.getText().toString());
    }

    /** A GSM SMS-DELIVER PDU carrying the text in UCS-2, as the radio hands it over. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UCS-2 text travels big-endian in a PDU, and the user data length written below is this
        // byte count.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // The sender length counts digits, and the address bytes that follow must hold that many.
        pdu.write(11); // sender digits
        pdu.write(0x81);
        pdu.writeBytes(new byte[] {0x01, (byte) 0x96, 0x00, 0x00, 0x00, (byte) 0xF0}); // 10690000000
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[] {0x62, 0x21, 0x41, 0x60, 0x55, 0x00, 0x23});
        // For UCS-2 the length counts octets, and write keeps only the low eight bits, so the text
        // must stay within 127 characters.
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
