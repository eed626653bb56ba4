/*
 * Loads every row of PRA_QUESTION in _ID order and turns each CONTENT string into a Word built
 * from its JSONObject. It returns a LinkedList that keeps the row order.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.storage.DbOperation;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadAllQuestionItemsTask implements DbOperation {
	final QuestionDao store;
	
	LoadAllQuestionItemsTask(QuestionDao store) {
		this.store = store;
	}

	@Override
	public Object execute(SQLiteDatabase db) throws JSONException {
		return loadAllQuestionItems(db);
	}
	
	public List loadAllQuestionItems(SQLiteDatabase db) throws JSONException {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"CONTENT"}, null, null, null, null, "_ID");
			List questions = new LinkedList();
			while(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// No row is skipped here; malformed JSON makes the JSONObject constructor throw
				// JSONException, which leaves execute with no partial list, while the finally
				// block still closes the cursor.
				Word question = new Word(new JSONObject(str));
				questions.add(question);
			}
			return questions;
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
