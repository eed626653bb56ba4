package com.pelmetor.uda.exception;

/**
 * Brings the HTTP library's status exception into this package, forwarding the status and message
 * unchanged.
 */
public class StatusException extends com.pelmetor.http.error.StatusException {

	public StatusException( int status ) {
		super( status );
	}

	public StatusException( int status, String message ) {
		super( status, message );
	}
}
