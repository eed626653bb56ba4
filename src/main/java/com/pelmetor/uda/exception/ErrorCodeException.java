/*
 * Carries a numeric error code and, for localized text, maps known codes to string resources,
 * falling back to the plain message.
 */
package com.pelmetor.uda.exception;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeException extends BizException {

	private static final Map<Integer,Integer> messageIds = new HashMap<Integer,Integer>();

	static {
		messageIds.put( 1000, R.string.login_required );
	}

	private int code;

	public ErrorCodeException( int code, String message ) {
		super( message );

		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getLocalizedMessage() {
		Integer id = messageIds.get( code );

		// Code 1000 resolves to the login-required string; any unmapped code, or a non-positive
		// id, returns getMessage().
		if ( id == null || id <= 0 ) {
			return getMessage();
		}
		else {
			return UdaApplication.getInstance().getResources().getString( id );
		}
	}
}
