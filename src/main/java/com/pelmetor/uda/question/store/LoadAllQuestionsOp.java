/*
 * Loads every PRA_QUESTION row in _ID order and parses each one through the session manager. It
 * passes each result to QuestionDao.appendRecord, which groups them into AnswerSection entries.
 * That grouping state lives in the owner's lastIndex field, which this load resets when it
 * finishes.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.report.AnswerSection;
import com.pelmetor.uda.storage.DbOperation;

import java.util.ArrayList;
import java.util.List;

class LoadAllQuestionsOp implements DbOperation {

	final QuestionDao owner;

	LoadAllQuestionsOp(QuestionDao owner) {
		this.owner = owner;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return load(db);
	}

	public List load(SQLiteDatabase db) {
		List<AnswerSection> data = new ArrayList<AnswerSection>();
		Cursor c = null;
		try {
			c = db.query("PRA_QUESTION",
					new String[] { "CONTENT" }, null, null, null,
					null, "_ID");
			// Starts at -1 so that the pre-increment gives the rows the paths "/0", "/1", "/2" in
			// query order.
			int pageIndex = -1;
			while (c.moveToNext()) {
				owner.appendRecord(
						data,
						UdaApplication.getInstance().getSessionManager()
								.parseFromCursor(c), "/" + (++pageIndex));
			}
		} finally {
			DatabaseHelper.closeQuietly(c);
			// Reset in finally so that the next load starts with lastIndex 0, even when parsing a
			// row threw.
			owner.lastIndex = 0;
		}
		return data;
	}
}
