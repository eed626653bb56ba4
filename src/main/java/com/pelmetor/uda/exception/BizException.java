/*
 * Checked UdaException that ErrorCodeException and RequestException extend; its four constructors
 * forward straight to the base.
 */
package com.pelmetor.uda.exception;

public class BizException extends UdaException {

	public BizException() {}

	public BizException( String detailMessage ) {
		super( detailMessage );
	}

	public BizException( String detailMessage, Throwable throwable ) {
		super( detailMessage, throwable );
	}

	public BizException( Throwable throwable ) {
		super( throwable );
	}
}
