/*
 * Reads every row of PRA_QUESTION in ascending _ID order and rebuilds each stored JSON text into a
 * CourseCardView through the application's session manager. It returns a new LinkedList of the
 * items that parsed.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.storage.DbOperation;

import java.util.LinkedList;
import java.util.List;

class LoadAllNodesTask implements DbOperation {
	final QuestionDao store;
	
	LoadAllNodesTask(QuestionDao store) {
		this.store = store;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return loadAllNodes(db);
	}
	
	public List loadAllNodes(SQLiteDatabase db) {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"CONTENT"}, null, null, null, null, "_ID");
			List nodes = new LinkedList();
			while(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				CourseCardView question = UdaApplication.getInstance().getSessionManager().parseFromString(str);
				// Rows for which parseFromString returns null are dropped, so the list can be
				// shorter than the row count and a list position need not equal the row's _ID.
				if(question != null) {
					nodes.add(question);
				}
			}
			return nodes;
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
