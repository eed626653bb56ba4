/*
 * Receives codes extracted from incoming SMS; may be an empty string.
 */
package com.pelmetor.uda.receiver;

public interface SmsCodeListener {
	
	void onCodeReceived(String code);

}
