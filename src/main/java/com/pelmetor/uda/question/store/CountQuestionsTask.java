/*
 * Returns the number of rows in PRA_QUESTION as an Integer boxed into the Object result of
 * execute.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.storage.DbOperation;

class CountQuestionsTask implements DbOperation {
	final QuestionDao store;
	
	CountQuestionsTask(QuestionDao store) {
		this.store = store;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return countQuestions(db);
	}
	
	public Integer countQuestions(SQLiteDatabase db) {
		Cursor cursor = null; 
		try{
			cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
			if(cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
			// Reached only if the count query returns no row; an empty table still yields one row
			// holding 0 and returns through the branch above.
			return 0;
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
