/*
 * Reads the VALUE text stored under one category and key in UDA_LOCAL_DATA.
 * LocalDataStoreImpl.getString runs it with SqlExecutor.read and casts the result to String.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.storage.DbOperation;

class GetLocalDataOp implements DbOperation {

	final LocalDataStoreImpl owner;
	final int category;
	final String key;
	
	GetLocalDataOp(LocalDataStoreImpl owner, int category, String key) {
		this.owner = owner;
		this.category = category;
		this.key = key;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return query(db);
	}

	public String query(SQLiteDatabase db) {
		Cursor c = null;
		try {
			c = db.query("UDA_LOCAL_DATA", new String[] {"VALUE"}, "CATEGORY=? AND KEY=?",
					new String[] {category + "", key}, null, null, null);
			// Only the first matching row is read. With no row the method falls through to return
			// null, which is also what getString gives its caller when the read fails.
			if (c.moveToNext()) {
				return c.getString(c.getColumnIndex("VALUE"));
			}
		} finally {
			DatabaseHelper.closeQuietly(c);
		}	
		return null;
	}
}
