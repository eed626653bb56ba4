/*
 * Loads all rows of PRA_QUESTION in _ID order as Step objects built by Step.create, and labels
 * each kept step with a path that gives its position in the returned list.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.storage.DbOperation;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadPathedQuestionsTask implements DbOperation {
	final QuestionDao store;
	
	LoadPathedQuestionsTask(QuestionDao store) {
		this.store = store;
	}

	@Override
	public Object execute(SQLiteDatabase db) throws JSONException {
		return loadAllQuestions(db);
	}
	
	public List loadAllQuestions(SQLiteDatabase db) throws JSONException {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"CONTENT"}, null, null, null, null, "_ID");
			List questions = new LinkedList();
			while(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				Step question = Step.create(new JSONObject(str));
				// When Step.create returns null the row is skipped and takes no position, so later
				// paths shift down by one.
				if(question != null) {
					questions.add(question);
					// The step is added first, so size()-1 is its own index: the third kept step
					// gets "/2". This "/<n>" form is what UpdateNodeTask and UpdateQuestionTask
					// split to find a row.
					question.setPath("/"+(questions.size()-1));
				}
			}
			return questions;
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
