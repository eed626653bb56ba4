/*
 * Off the main thread, reads the top-level items from the owner's data store and, on success,
 * passes the list to the owner's setWords.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

class LoadPracticeListTask extends BackgroundTask {

	final VocabularyListFragment owner;

	LoadPracticeListTask(VocabularyListFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onSuccess(Object data) {
		applyList((List)data);
	}

	/**
	 * Runs in onSuccess after the background load, so setWords gets the list returned by loadList.
	 */
	protected void applyList(List data) {
		owner.setWords(data);
	}

	@Override
	protected Object doInBackground() throws TimeoutException {
		return loadList();
	}

	protected List loadList() throws TimeoutException {

		return owner.getApp().getDataStore().listTopLevel();
	}
}
