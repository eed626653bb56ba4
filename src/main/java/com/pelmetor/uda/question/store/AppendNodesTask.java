/*
 * Appends CourseCardView items to the PRA_QUESTION table, one row per item, storing each item's
 * JSON text in CONTENT. New _ID values start at the table's current row count and rise by one per
 * item, so on a table holding rows 0 to n-1 they continue from n. The count query and the inserts
 * share the db handle passed to execute.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.storage.DbOperation;

import java.util.List;

class AppendNodesTask implements DbOperation {
	final QuestionDao store;
	final List nodes;
	
	AppendNodesTask(QuestionDao store, List nodes) {
		this.store = store;
		this.nodes = nodes;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return appendNodes(db);
	}
	
	public Void appendNodes(SQLiteDatabase db) {
		Cursor cursor = null; 
		try{
			cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
			int index = 0;
			if(cursor.moveToFirst()) {
				// With 5 rows already stored and 3 nodes passed, the new rows get _ID 5, 6 and 7;
				// an empty table starts them at 0.
				index = cursor.getInt(0);
			}
			
			int count = nodes.size();
			for(int i=0; i<count; i++) {
				// Every element must be a CourseCardView, or the cast throws ClassCastException
				// partway through and leaves the earlier inserts in place.
				CourseCardView question = (CourseCardView)nodes.get(i);
				
				ContentValues content = new ContentValues();
				content.put("_ID", index+i);
				content.put("CONTENT", question.toJsonString());
				
				db.insert("PRA_QUESTION", null, content);
			}
		}finally{
			// The count cursor is closed here even when a cast or serialization inside the loop
			// throws.
			DatabaseHelper.closeQuietly(cursor);
		}
		return null;
	}
}
