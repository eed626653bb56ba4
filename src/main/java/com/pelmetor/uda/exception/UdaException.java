package com.pelmetor.uda.exception;

/**
 * Checked base that BizException, NetworkException and WrappedException extend; each constructor
 * forwards to Exception.
 */
public class UdaException extends Exception {

	public UdaException() {}

	public UdaException( String detailMessage ) {
		super( detailMessage );
	}

	public UdaException( String detailMessage, Throwable throwable ) {
		super( detailMessage, throwable );
	}

	public UdaException( Throwable throwable ) {
		super( throwable );
	}
}
