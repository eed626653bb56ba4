/*
 * Reads the PRA_QUESTION row with the given id as a Step and gives the Step's content object, or
 * one child of it, to a ResultCallback for editing. The whole Step is then serialized back over
 * the same row. The row is picked by id alone, and the path only chooses the child.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.storage.DbOperation;
import com.pelmetor.uda.storage.ResultCallback;

import java.util.List;

class UpdateQuestionValueTask implements DbOperation {
	final QuestionDao store;
	final int id;
	final String path;
	final ResultCallback editor;
	
	UpdateQuestionValueTask(QuestionDao store, int id, String path, ResultCallback editor) {
		this.store = store;
		this.id = id;
		this.path = path;
		this.editor = editor;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return updateQuestionValue(db);
	}
	
	public Void updateQuestionValue(SQLiteDatabase db) {
		Cursor cursor = null; 
		Step node = null;
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
					"CONTENT"}, "_ID=?", new String[]{id+""}, null, null, null);
				
			if(cursor.moveToFirst()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// A null result from Step.parse, like a missing row, skips both the callback and
				// the write.
				node = Step.parse(str);
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
		if(node != null) {
			// the second path segment, if any, selects a child of the payload
			String str = path;
			while(str.startsWith("/")) {
				str = str.substring(1);
			}
			String[] strs = str.split("/");
			// The callback edits the payload returned by getContent, not the Step, and the edit is
			// saved only because the Step's own serialization is used below.
			Object editNode = node.getContent();
			if(strs.length>1) {
				int idx = Integer.parseInt(strs[1]);
				// A payload that is not a Node ignores the child index, so the callback gets the
				// payload itself; for "/0/3" with a Node payload it gets child 3.
				if(editNode instanceof Node) {
					List nodes = ((Node)editNode).getChildren();
					editNode = nodes.get(idx);
				}
			}
			editor.onResult(editNode);
			
			ContentValues content = new ContentValues();
			// Serialization runs after the callback, so any change it made to the payload is
			// written under _ID id.
			content.put("CONTENT", node.toJsonString());
			db.update("PRA_QUESTION", content, "_ID=?", new String[]{id+""});
		}
		return null;
	}
}
