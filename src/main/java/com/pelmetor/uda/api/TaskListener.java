/*
 * Task lifecycle callbacks: start, success with a result, error and finish.
 */
package com.pelmetor.uda.api;

public interface TaskListener 
{
	void onError(Exception e);
	
	void onSuccess(Object result);
	
	void onFinish();

	void onStart();
}
