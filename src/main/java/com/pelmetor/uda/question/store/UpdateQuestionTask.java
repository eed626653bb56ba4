/*
 * Loads the PRA_QUESTION row named by the first path segment as a Word, passes it to a
 * ResultCallback, and then overwrites that row's CONTENT with the Word's JSON as it is after the
 * callback returns.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.storage.DbOperation;
import com.pelmetor.uda.storage.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateQuestionTask implements DbOperation {
	final QuestionDao store;
	final String path;
	final ResultCallback editor;
	
	UpdateQuestionTask(QuestionDao store, String path, ResultCallback editor) {
		this.store = store;
		this.path = path;
		this.editor = editor;
	}

	@Override
	public Object execute(SQLiteDatabase db) throws JSONException {
		return updateQuestion(db);
	}
	
	public Void updateQuestion(SQLiteDatabase db) throws JSONException {
		Cursor cursor = null;
		String str = path;
		// Leading slashes are trimmed; for "/4/2" the row id is 4 and any later segments are
		// ignored here.
		while(str.startsWith("/")) {
			str = str.substring(1);
		}
		String[] strs = str.split("/");
		int index = Integer.parseInt(strs[0]);

		Word question = null;
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
					"CONTENT"}, "_ID=?", new String[]{index+""}, null, null, null);
				
			if(cursor.moveToFirst()) {
				String data = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// Invalid stored JSON throws JSONException out of execute, before the callback
				// runs.
				question = new Word(new JSONObject(data));
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
		// When no row matches, the callback is skipped and no update is issued.
		if(question != null) {
			editor.onResult(question);
			
			ContentValues content = new ContentValues();
			content.put("CONTENT", question.toJsonString());
			// The update uses the same parsed index as the lookup, so it rewrites only the row
			// that was read.
			db.update("PRA_QUESTION", content, "_ID=?", new String[]{index+""});
		}
		return null;
	}
}
