/*
 * Clears PRA_QUESTION and rewrites it from a list of CourseCardView items, giving each one a
 * 1-based sequence id and a 0-based _ID equal to its list position. A running index is threaded
 * through store.assignIndexes from one node to the next before each node is serialized.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.storage.DbOperation;

import java.util.List;

class ReplaceAllNodesTask implements DbOperation {
	final QuestionDao store;
	final List nodes;
	
	ReplaceAllNodesTask(QuestionDao store, List nodes) {
		this.store = store;
		this.nodes = nodes;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return replaceAllNodes(db);
	}
	
	public Void replaceAllNodes(SQLiteDatabase db) {
		// Every row is deleted first, so a null or empty list leaves the table empty.
		db.delete("PRA_QUESTION", null, null);
		
		int index = 0;
		if(nodes != null && nodes.size() > 0) {
			int count = nodes.size();
			for(int i=0; i<count; i++) {
				CourseCardView question = (CourseCardView)nodes.get(i);
				// Sequence ids start at 1 while _ID starts at 0: the first node gets sequence 1
				// and _ID 0.
				question.setSequenceId(i+1);
				// The value returned for one node is the starting index for the next, and the call
				// comes before toJsonString, so the stored JSON is taken after the node has passed
				// through it.
				index = store.assignIndexes(question, index);
				
				ContentValues content = new ContentValues();
				content.put("_ID", i);
				content.put("CONTENT", question.toJsonString());
				db.insert("PRA_QUESTION", null, content);
			}
		}
		return null;
	}
}
