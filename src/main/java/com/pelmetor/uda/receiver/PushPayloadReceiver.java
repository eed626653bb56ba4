/*
 * Turns JPush broadcasts into app notifications. A custom message is parsed from its JSON extra
 * into a PushNotification, given the broadcast's title and body, and posted to the status bar. A
 * tapped notification is parsed the same way and opened. Both paths drop the payload without any
 * notice when the extra is empty, when PushNotification.create returns null, or when the JSON does
 * not parse.
 */
package com.pelmetor.uda.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.PushNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayloadReceiver extends BroadcastReceiver {

	/**
	 * Opens the target of a tapped notification. The string is parsed twice, once for create and
	 * once for setExtra, so each call gets its own JSONObject.
	 */
	protected void handleExtras(Context context, Bundle bundle) {
		String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (TextUtils.isEmpty(jsonStr))	{
			return;
		}
		
		try {
			PushNotification notification = PushNotification.create(new JSONObject(jsonStr));
			if (notification != null) {
				notification.setExtra(new JSONObject(jsonStr));
				notification.open(context);
			}
		} catch (JSONException e) {
		}
	}
	
	protected void showPushNotification(Context context, Bundle bundle) {
		String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		
		try {
			PushNotification notification = PushNotification.create(new JSONObject(jsonStr));
			if (notification != null) {
				notification.setBody(msg);
				notification.setTitle(title);
				notification.setExtra(new JSONObject(jsonStr));
				Notification n = notification.buildNotification(context);
				// Every message is posted under id 0, so a new one replaces the notification shown
				// before instead of stacking.
				NotificationManagerCompat.from(context).notify(0, n);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			showPushNotification(context, intent.getExtras());
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			// open() receives the application instance here, not the context the broadcast arrived
			// with.
			handleExtras(UdaApplication.getInstance(), intent.getExtras());
		}
	}

}
