/*
 * Empties PRA_QUESTION and stores a list of Word items in order, setting each one's sequence id to
 * its position plus one and its _ID to its position.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.storage.DbOperation;

import java.util.List;

class ReplaceAllQuestionsTask implements DbOperation {
	final QuestionDao store;
	final List questions;
	
	ReplaceAllQuestionsTask(QuestionDao store, List questions) {
		this.store = store;
		this.questions = questions;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return replaceAllQuestions(db);
	}
	
	public Void replaceAllQuestions(SQLiteDatabase db) {
		// The delete runs before the null and empty checks, so passing null or an empty list
		// clears the table.
		db.delete("PRA_QUESTION", null, null);
		if(questions != null && !questions.isEmpty()) {
			int count = questions.size();
			for(int i=0; i<count; i++) {
				Word question = (Word)questions.get(i);
				// setSeqId changes the caller's Word objects, not copies, before they are
				// serialized: the second item gets seq 2 and _ID 1.
				question.setSeqId(i+1);
				
				ContentValues content = new ContentValues();
				content.put("_ID", i);
				content.put("CONTENT", question.toJsonString());
				db.insert("PRA_QUESTION", null, content);
			}			
		}
		return null;
	}
}
