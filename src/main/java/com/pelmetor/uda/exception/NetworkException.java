package com.pelmetor.uda.exception;

/**
 * Checked UdaException that openCamera throws when the camera cannot be opened and that
 * TimeoutException extends; its constructors forward straight to the base.
 */
public class NetworkException extends UdaException {

	public NetworkException() {}

	public NetworkException( String detailMessage ) {
		super( detailMessage );
	}

	public NetworkException( String detailMessage, Throwable throwable ) {
		super( detailMessage, throwable );
	}

	public NetworkException( Throwable throwable ) {
		super( throwable );
	}
}
