package com.pelmetor.uda.exception;

/**
 * Status exception fixed to status 404, with an optional message.
 */
public class NotFoundException extends StatusException {

	public NotFoundException() {
		super( 404 );
	}

	public NotFoundException( String message ) {
		super( 404, message );
	}
}
