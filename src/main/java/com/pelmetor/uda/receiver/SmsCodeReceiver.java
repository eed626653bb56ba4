/*
 * Listens for SMS_RECEIVED broadcasts and looks for the first message in the batch whose body
 * contains a fixed marker string. It pulls a six-character code out of that body and hands it to
 * the registered listener. Once a match is found, the remaining PDUs in the same broadcast are
 * skipped.
 */
package com.pelmetor.uda.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeReceiver extends BroadcastReceiver {
	
	private SmsCodeListener listener;
	
	/**
	 * Returns the last run of digits and dots that is exactly six characters long, or "" when
	 * there is none. For example, "12.345 or 987654" yields the runs "12.345" and "987654", both
	 * of length 6, so "987654" is returned.
	 */
	private String extractCode(String text) {
		String code = "";
		Pattern pattern = Pattern.compile("[0-9\\.]+"); 
		Matcher matcher = pattern.matcher(text);
		
		while (matcher.find()) {
			if (matcher.group().length() == 6) {
				code = matcher.group();
			}
		}
		
		return code;
	}
	
	
	
	public void setListener(SmsCodeListener listener) {
		this.listener = listener;
	}



	@Override
	public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null) {
                    for (Object pdu : pdus) {
                        String messageBody = SmsMessage.createFromPdu((byte[]) pdu).getMessageBody();
                        if (!TextUtils.isEmpty(messageBody) && messageBody.contains("【 网】")) {
                        	String code = extractCode(messageBody);
                        	// The listener is called even when no code was found, so it can
                        	// receive an empty string; with no listener set, the code is dropped.
                        	if (listener != null) {
                        		listener.onCodeReceived(code);
                        	}
                            break;
                        }
                    }
                }
            }
        }
	}

}
