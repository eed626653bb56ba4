/*
 * Updates part of a JSON value stored in UDA_LOCAL_DATA. It reads the current text for a category
 * and key, parses it, sets one path through JsonPath.setPath and writes the string form back.
 * LocalDataStoreImpl.putMerged runs it with writeInTransaction, so the read and the write happen
 * in one transaction.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.storage.DbOperation;
import com.pelmetor.animation.JsonPath;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MergeJsonOp implements DbOperation {

	final LocalDataStoreImpl owner;
	final int category;
	final String key;
	final String path;
	final Object value;
	
	MergeJsonOp(LocalDataStoreImpl owner, int category, String key, String path, Object value) {
		this.owner = owner;
		this.category = category;
		this.key = key;
		this.path = path;
		this.value = value;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return merge(db);
	}

	// Reads the stored JSON for the key, sets the value at the path and writes the result back.
	public Void merge(SQLiteDatabase db) {
		// Records only whether a row was found, not whether its text parsed. A row holding
		// unusable text is therefore updated in place instead of gaining a second row beside it.
		boolean exists = false;
		String str;
		Object data, dest;
		ContentValues values;
		Cursor c = null;
		
		try {
			c = db.query("UDA_LOCAL_DATA", new String[] {"VALUE"}, "CATEGORY=? AND KEY=?",
					new String[] {category + "", key}, null, null, null);
			if (!c.moveToNext()) {
				data = null;
			} else {
				exists = true;
				str = c.getString(c.getColumnIndex("VALUE"));
				if (str == null) {
					data = null;
				} else {
					try {
						// Only text framed by [ ] is parsed as an array, and only text framed by {
						// } as an object. For example, "abc" or "42" gives null, and so does
						// bracketed text that fails to parse.
						if (str.startsWith("[") && str.endsWith("]")) {
							data = new JSONArray(str);
						} else if (str.startsWith("{") && str.endsWith("}")) {
							data = new JSONObject(str);
						} else {
							data = null;
						}
					} catch (JSONException ex) {
						data = null;
					}
				}
			}
			// JsonPath.setPath is given null when no usable JSON exists; its result replaces the whole
			// stored value.
			dest = JsonPath.setPath(data, path, value);
			values = new ContentValues();
			values.put("CATEGORY", category);
			values.put("KEY", key);
			values.put("VALUE", dest.toString());
			if (exists) {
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
