/*
 * Completion callback: onDone on success, onFail with the exception otherwise.
 */
package com.pelmetor.uda.api;

public interface CompletionListener 
{
	void onDone();
	
	void onFail(Exception e);
}
