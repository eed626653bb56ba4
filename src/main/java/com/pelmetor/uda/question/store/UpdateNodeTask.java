/*
 * Reads one PRA_QUESTION row, chosen by the first segment of a slash path, and rebuilds it as a
 * CourseCardView through the session manager. It hands that node, or one child of it, to a
 * ResultCallback and writes the whole node back as JSON. The callback runs inside the task, so
 * changes it makes to the object are what gets stored.
 */
package com.pelmetor.uda.question.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.storage.DbOperation;
import com.pelmetor.uda.storage.ResultCallback;

import java.util.List;

class UpdateNodeTask implements DbOperation {
	final QuestionDao store;
	final String path;
	final ResultCallback editor;
	
	UpdateNodeTask(QuestionDao store, String path, ResultCallback editor) {
		this.store = store;
		this.path = path;
		this.editor = editor;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return updateNode(db);
	}
	
	public Void updateNode(SQLiteDatabase db) {
		Cursor cursor = null;
		// path is "/<row id>[/<child index>]"
		String str = path;
		// All leading slashes are removed before splitting, so "//3/1" becomes "3/1" and segment 0
		// is "3".
		while(str.startsWith("/")) {
			str = str.substring(1);
		}
		String[] strs = str.split("/");
		// A segment that is not a number throws NumberFormatException before any query runs.
		int index = Integer.parseInt(strs[0]);

		CourseCardView node = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
					"CONTENT"}, "_ID=?", new String[]{index+""}, null, null, null);
				
			if(cursor.moveToFirst()) {
				// Parsing happens while the cursor is still open, since the finally block closes
				// it.
				node = UdaApplication.getInstance().getSessionManager().parseFromCursor(cursor);
			}
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
		// If no row has that _ID, the callback is never called and nothing is written.
		if(node != null) {
			CourseCardView editNode = node;
			// The child index is used only for a CompositeQuestion; for any other node a second
			// segment is ignored and the callback gets the whole node. An index outside the child
			// list throws IndexOutOfBoundsException.
			if(strs.length>1 && node instanceof CompositeQuestion) {
				int idx = Integer.parseInt(strs[1]);
				CompositeQuestion composite = (CompositeQuestion)node;
				List nodes = composite.getChildren();
				editNode = (CourseCardView)nodes.get(idx);
			}
			editor.onResult(editNode);
			
			ContentValues content = new ContentValues();
			// The root node, not editNode, is serialized, so an edit to a child is saved as part
			// of its parent's JSON.
			content.put("CONTENT", node.toJsonString());
			db.update("PRA_QUESTION", content, "_ID=?", new String[]{index+""});
		}
		return null;
	}
}
