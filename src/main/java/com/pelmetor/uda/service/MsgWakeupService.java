/*
 * Posts a local reminder notification at most once every 20 hours, its text picked at random from
 * a string array. The finally block releases the wakeful intent started by ScheduleReceiver on
 * every path, including early return and failure.
 */
package com.pelmetor.uda.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.PushNotification;
import com.pelmetor.uda.notice.UnknownPush;
import com.pelmetor.uda.receiver.ScheduleReceiver;

public class MsgWakeupService extends IntentService {

	public MsgWakeupService() {
		super("MsgWakeupService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			long last = UdaApplication.getInstance().getPreferences().getLong("wakeup_msg", 0l);
			long now = System.currentTimeMillis();
			// 72000000 ms is 20 hours: a last run 19 hours ago returns here, one 21 hours ago
			// proceeds. The default of 0 lets the first run through.
			if (now - last < 72000000) {
				return;
			}
			// The timestamp is stored before posting, so a failure below still counts as this
			// period's run.
			UdaApplication.getInstance().getPreferences().putLong("wakeup_msg", now);

			String[] msgs = getResources().getStringArray(R.array.local_notify_txt);
			// Math.random() is below 1, so the index stays within 0..length-1; an empty array
			// makes msgs[index] throw, which the catch absorbs.
			int index = (int) (Math.random() * msgs.length);
			String msg = msgs[index];
			PushNotification pn = new UnknownPush();
			pn.setTitle(getString(R.string.app_name));
			pn.setBody(msg);
			NotificationManagerCompat.from(this).notify(0, pn.buildNotification(this));
		} catch (Exception e) {
		} finally {
			ScheduleReceiver.completeWakefulIntent(intent);
		}
	}
}
