package com.pelmetor.uda.exception;

/**
 * UdaException that wraps a cause, or none; TwoPhaseTask's final phase declares it.
 */
public class WrappedException extends UdaException {

	public WrappedException() {}

	public WrappedException( Throwable throwable ) {
		super( throwable );
	}
}
