/*
 * TaskListener that also receives intermediate results through onProgress.
 */
package com.pelmetor.uda.api;

public interface ProgressListener
		extends TaskListener
{
	void onProgress(Object progress);
}
