/*
 * Implements LocalDataStore on the UDA_LOCAL_DATA table by handing one operation object per call
 * to the inherited SqlExecutor methods. Deletes use write, and lookups use read. Saves and merges
 * use writeInTransaction, so their check-then-write runs as one unit.
 */
package com.pelmetor.uda.question.store;

import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.storage.LocalDataStore;
import com.pelmetor.uda.storage.SqlExecutor;

public class LocalDataStoreImpl extends SqlExecutor implements LocalDataStore {

	@Override
	public void remove(int category, String key) {
		// SqlExecutor wraps any failure of an operation in TimeoutException. This catch therefore
		// swallows every database error, and the call returns as if it had worked.
		try {
			write(new DeleteLocalDataOp(this, category, key));
		} catch (TimeoutException ex) {
		}
	}

	@Override
	public void put(int category, String key, String value) {
		try {
			writeInTransaction(new SaveLocalDataOp(this, category, key, value));
		} catch (TimeoutException e) {
		}
	}

	@Override
	public String getString(int category, String key) {
		// Stays null when the row is missing or the read fails.
		String result = null;
		try {
			result = (String) read(new GetLocalDataOp(this, category, key));
		} catch (TimeoutException e) {
		}
		return result;
	}
	
	@Override
	public void putMerged(int category, String key, String path, Object value) {
		try {
			writeInTransaction(new MergeJsonOp(this, category, key, path, value));
		} catch (TimeoutException e) {
		}
	}


}
