/*
 * Receives a result as a plain Object. QuestionDao passes one to its query tasks and runs them
 * only when it is non-null.
 */
package com.pelmetor.uda.storage;

public interface ResultCallback {

	void onResult(Object data);
	
}
