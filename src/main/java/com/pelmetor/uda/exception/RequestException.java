package com.pelmetor.uda.exception;

/**
 * BizException built from a message or a cause; no constructor takes both.
 */
public class RequestException extends BizException {

	public RequestException() {}

	public RequestException( String detailMessage ) {
		super( detailMessage );
	}

	public RequestException( Throwable throwable ) {
		super( throwable );
	}
}
