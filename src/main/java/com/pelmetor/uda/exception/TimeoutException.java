package com.pelmetor.uda.exception;

/**
 * Subtype of NetworkException, so handlers catching NetworkException also catch it; its four
 * constructors forward directly.
 */
public class TimeoutException extends NetworkException {

	public TimeoutException() {}

	public TimeoutException( String detailMessage ) {
		super( detailMessage );
	}

	public TimeoutException( String detailMessage, Throwable throwable ) {
		super( detailMessage, throwable );
	}

	public TimeoutException( Throwable throwable ) {
		super( throwable );
	}
}
