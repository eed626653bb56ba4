/*
 * Appends a list of Step objects to PRA_QUESTION, storing each one's JSON text in CONTENT. The
 * first new _ID is the row count taken before any insert, and each further item adds one to it.
 * Rows already in the table are left as they are.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.storage.DbOperation;

import java.util.List;

class AppendQuestionsTask implements DbOperation {
	final QuestionDao store;
	final List questions;
	
	AppendQuestionsTask(QuestionDao store, List questions) {
		this.store = store;
		this.questions = questions;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return appendQuestions(db);
	}
	
	public Void appendQuestions(SQLiteDatabase db) {
		Cursor cursor = null; 
		try{
			cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
			int index = 0;
			if(cursor.moveToFirst()) {
				// If the table holds 2 rows and 4 questions are passed, the new rows get _ID 2, 3,
				// 4 and 5.
				index = cursor.getInt(0);
			}
			
			int count = questions.size();
			for(int i=0; i<count; i++) {
				// Each element must be a Step; any other type throws ClassCastException and stops
				// the loop after the rows already inserted.
				Step question = (Step)questions.get(i);
				
				ContentValues content = new ContentValues();
				content.put("_ID", index+i);
				content.put("CONTENT", question.toJsonString());
				
				db.insert("PRA_QUESTION", null, content);
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
		return null;
	}
}
