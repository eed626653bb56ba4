/*
 * Receives percent progress updates and reports whether the work has finished.
 */
package com.pelmetor.richtext;

public interface ProgressCallback {

	void setProgress(int percent);

	boolean isFinished();
}
