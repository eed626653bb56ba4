/*
 * Calls updateItems with null on the owner's data store off the main thread; the task always
 * returns null and defines no success handler.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

class ClearRecordsTask extends BackgroundTask {

	final VocabularyListFragment owner;

	ClearRecordsTask(VocabularyListFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground() throws TimeoutException {
		return clearRecords();
	}

	protected Void clearRecords() throws TimeoutException {

		owner.getApp().getDataStore().updateItems(null);
		return null;
	}
}
