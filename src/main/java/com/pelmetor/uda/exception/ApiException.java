package com.pelmetor.uda.exception;

/**
 * An error the API reports itself: a 400/403 status, or a successful status whose body carries a
 * nonzero error_code. The code is kept as the status code.
 */
public class ApiException extends StatusException {

	/**
	 * Both values go to StatusException unchanged, so an error_code from the body sits where a
	 * status would.
	 */
	public ApiException( int code, String message ) {
		super( code, message );
	}
}
