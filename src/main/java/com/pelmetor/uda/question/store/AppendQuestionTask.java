/*
 * Inserts one Step into the PRA_QUESTION table as JSON text in CONTENT. Its _ID is the row count
 * read just before the insert, so on a table holding rows 0 to n-1 it is stored at n.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.storage.DbOperation;

class AppendQuestionTask implements DbOperation {
	final QuestionDao store;
	final Step question;
	
	AppendQuestionTask(QuestionDao store, Step question) {
		this.store = store;
		this.question = question;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return appendQuestion(db);
	}
	
	public Void appendQuestion(SQLiteDatabase db) {
		Cursor cursor = null; 
		try{
			cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
			int index = 0;
			if(cursor.moveToFirst()) {
				// An empty table gives 0, so the first question appended is stored under _ID 0.
				index = cursor.getInt(0);
			}
						
			ContentValues content = new ContentValues();
			content.put("_ID", index);
			content.put("CONTENT", question.toJsonString());		
			
			db.insert("PRA_QUESTION", null, content);
		}finally{
			// The cursor is closed whether or not the insert or toJsonString throws.
			DatabaseHelper.closeQuietly(cursor);
		}
		return null;
	}
}
