/*
 * Looks up one PRA_QUESTION row by _ID and parses its CONTENT JSON into a Word. It returns null
 * when no row has that id.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.storage.DbOperation;

import org.json.JSONException;
import org.json.JSONObject;

class LoadQuestionItemTask implements DbOperation {
	final QuestionDao store;
	final int id;
	
	LoadQuestionItemTask(QuestionDao store, int id) {
		this.store = store;
		this.id = id;
	}

	@Override
	public Object execute(SQLiteDatabase db) throws JSONException {
		return loadQuestionItem(db);
	}
	
	public Word loadQuestionItem(SQLiteDatabase db) throws JSONException {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"_ID", "CONTENT"}, "_ID=?", new String[]{id+""}, null, null, null);

			// _ID is matched for equality, so at most the first matching row is read.
			if(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// Bad JSON in the stored text throws JSONException to the caller of execute.
				Word question = new Word(new JSONObject(str));
				return question;
			}else {
				return null;
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
