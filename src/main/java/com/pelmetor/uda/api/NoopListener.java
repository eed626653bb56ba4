package com.pelmetor.uda.api;

/**
 * Use when a TaskListener is required but no reaction is needed; every callback does nothing.
 */
public class NoopListener implements TaskListener
{
	@Override
	public void onError(Exception e) {
		//do nothing
	}

	@Override
	public void onSuccess(Object result) {
		//do nothing
	}

	@Override
	public void onFinish() {
		//do nothing
	}

	@Override
	public void onStart() {
		//do nothing
	}
	
}
