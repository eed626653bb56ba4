/*
 * Notified by PagedAdapter, through clearLoading, when a refresh load started by start finishes.
 */
package com.pelmetor.uda.component.storage;

public interface PageListener {

	void onCleared();

}
