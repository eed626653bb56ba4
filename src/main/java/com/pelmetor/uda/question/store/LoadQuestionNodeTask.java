/*
 * Fetches one PRA_QUESTION row by _ID and rebuilds it with QuestionRecord.create from the CONTENT
 * JSON. The record is returned as a CourseCardView, or null if no row matches.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.storage.DbOperation;

import org.json.JSONException;
import org.json.JSONObject;

class LoadQuestionNodeTask implements DbOperation {
	final QuestionDao store;
	final int id;
	
	LoadQuestionNodeTask(QuestionDao store, int id) {
		this.store = store;
		this.id = id;
	}

	@Override
	public Object execute(SQLiteDatabase db) throws JSONException {
		return loadNode(db);
	}
	
	public CourseCardView loadNode(SQLiteDatabase db) throws JSONException {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"_ID", "CONTENT"}, "_ID=?", new String[]{id+""}, null, null, null);

			if(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// Whatever QuestionRecord.create returns, null included, is passed straight back;
				// a parse failure in the JSONObject constructor throws JSONException instead.
				QuestionRecord question = QuestionRecord.create(new JSONObject(str));
				return question;
			}else {
				// A missing id gives null rather than an exception, so callers must check the
				// result.
				return null;
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
