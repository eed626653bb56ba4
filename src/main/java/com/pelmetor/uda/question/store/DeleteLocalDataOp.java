/*
 * Deletes the UDA_LOCAL_DATA rows that match one category and key. LocalDataStoreImpl.remove runs
 * it through SqlExecutor.write, so it runs outside a transaction.
 */
package com.pelmetor.uda.question.store;

import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.storage.DbOperation;

class DeleteLocalDataOp implements DbOperation {

	final LocalDataStoreImpl owner;
	final int category;
	final String key;
	
	DeleteLocalDataOp(LocalDataStoreImpl owner, int category, String key) {
		this.owner = owner;
		this.category = category;
		this.key = key;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return delete(db);
	}

	public Void delete(SQLiteDatabase db) {		
		// Every row that matches both values is deleted, and no match is not an error. The int
		// category is sent as text, so 0 becomes "0".
		db.delete("UDA_LOCAL_DATA", "CATEGORY=? AND KEY=?",
				new String[] {category + "", key});	
		return null;
	}
	
}
