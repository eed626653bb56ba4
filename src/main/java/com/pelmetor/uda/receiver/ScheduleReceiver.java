package com.pelmetor.uda.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.pelmetor.uda.service.MsgWakeupService;

/**
 * Wakes MsgWakeupService for the local reminder. A repeating alarm sends ACTION_WAKEUP every 20
 * hours (the service's own minimum gap); it is set when the app starts and again after a reboot.
 */
public class ScheduleReceiver extends WakefulBroadcastReceiver {

	public static final String ACTION_WAKEUP = "com.pelmetor.uda.action.WAKEUP_MSG";

	/**
	 * 72,000,000 ms is 72,000 s, which is 20 hours.
	 */
	static final long INTERVAL = 72000000L;

	/**
	 * Sets (or replaces) the repeating alarm.
	 */
	public static void schedule(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}
		// The intent matches the earlier one with request code 0, so FLAG_UPDATE_CURRENT makes
		// repeated calls replace the one alarm instead of adding more.
		Intent intent = new Intent(context, ScheduleReceiver.class).setAction(ACTION_WAKEUP);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The first wakeup comes one interval from now, not at once. Inexact repeating lets the
		// system shift each delivery, so the gap is never shorter in intent but not exact.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL,
				INTERVAL, operation);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Alarms do not survive a reboot, so the boot broadcast only sets the alarm again and
		// starts nothing.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			schedule(context);
			return;
		}
		// Any other action, ACTION_WAKEUP included, starts the service under a wake lock. The
		// service has to release it with completeWakefulIntent.
		startWakefulService(context, new Intent(context, MsgWakeupService.class));
	}
}
