/*
 * Reads one PRA_QUESTION row by _ID and converts its CONTENT string with Step.parse. It returns
 * null when no row has that id.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.storage.DbOperation;

class LoadQuestionTask implements DbOperation {
	final QuestionDao store;
	final int id;
	
	LoadQuestionTask(QuestionDao store, int id) {
		this.store = store;
		this.id = id;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return loadQuestion(db);
	}
	
	public Step loadQuestion(SQLiteDatabase db) {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"_ID", "CONTENT"}, "_ID=?", new String[]{id+""}, null, null, null);

			if(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// Step.parse takes the raw string, so this task throws no checked JSONException
				// and its execute declares none.
				Step question = Step.parse(str);
				return question;
			}else{
				return null;
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
