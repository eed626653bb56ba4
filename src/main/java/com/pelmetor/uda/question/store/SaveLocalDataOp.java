/*
 * Writes one string value for a category and key into UDA_LOCAL_DATA, updating the row if it
 * exists and inserting one otherwise. LocalDataStoreImpl.put runs it with writeInTransaction.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.storage.DbOperation;

class SaveLocalDataOp implements DbOperation {

	final LocalDataStoreImpl owner;
	final int category;
	final String key;
	final String value;
	
	SaveLocalDataOp(LocalDataStoreImpl owner, int category, String key, String value) {
		this.owner = owner;
		this.category = category;
		this.key = key;
		this.value = value;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return upsert(db);
	}

	public Void upsert(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("CATEGORY", category);
		values.put("KEY", key);
		values.put("VALUE", value);
		
		Cursor c = null;
		try {
			// The table declares no unique key on CATEGORY and KEY, so this lookup is what keeps
			// one row per pair. Running inside the caller's transaction keeps the check and the
			// write together. If duplicates already exist, the update changes every matching row.
			c = db.query("UDA_LOCAL_DATA", new String[] {"KEY"}, "CATEGORY=? AND KEY=?",
					new String[] {category + "", key}, null, null, null);
			if (c.moveToNext()) {
				db.update("UDA_LOCAL_DATA", values, "CATEGORY=? AND KEY=?", 
						new String[] {category + "", key});
			} else {
				db.insert("UDA_LOCAL_DATA", null, values);
			}
		} finally {
			DatabaseHelper.closeQuietly(c);
		}	
		return null;
	}
}
