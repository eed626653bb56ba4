/*
 * Returns up to count QuestionRecord objects from PRA_QUESTION, starting at the row whose _ID is
 * startId or the next higher one, in ascending _ID order. It serves paged reads over the same rows
 * the append and replace tasks write.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.storage.DbOperation;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadRangeTask implements DbOperation {
	final QuestionDao store;
	final int startId;
	final int count;
	
	LoadRangeTask(QuestionDao store, int startId, int count) {
		this.store = store;
		this.startId = startId;
		this.count = count;
	}

	@Override
	public Object execute(SQLiteDatabase db) throws JSONException {
		return loadRange(db);
	}
	
	public List loadRange(SQLiteDatabase db) throws JSONException {
		Cursor cursor = null; 
		try{
			cursor = db.query("PRA_QUESTION", new String[]{
				"CONTENT"}, "_ID>=?", new String[]{startId+""}, null, null, "_ID", count+"");
			List questions = new LinkedList();
			while(cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("CONTENT"));
				QuestionRecord question = QuestionRecord.create(new JSONObject(str));
				// Records that QuestionRecord.create returns as null are skipped, so a page can
				// hold fewer than count entries even when count rows were read.
				if(question != null) {
					questions.add(question);
				}
			}
			return questions;
		}finally{
			DatabaseHelper.closeQuietly(cursor);
		}
	}
}
