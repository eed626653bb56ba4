/*
 * Looks up one PRA_QUESTION row by its _ID and turns it into a CourseCardView through the
 * application's session manager. QuestionDao.findQuestion runs it inside a read transaction.
 */
package com.pelmetor.uda.question.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.storage.DbOperation;

class GetQuestionOp implements DbOperation {

	final QuestionDao owner;
	final int id;
	
	GetQuestionOp(QuestionDao owner, int id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return query(db);
	}

	public CourseCardView query(SQLiteDatabase db) {
		CourseCardView data = null;
		Cursor c = null;
		try {
			c = db.query("PRA_QUESTION", new String[] {"_ID", "CONTENT"}, "_ID=?", 
					new String[]{id + ""}, null, null, null);
			// _ID is the table's primary key, so at most one row matches. With no match, data
			// stays null and null is returned.
			if (c.moveToNext()) {
				data = UdaApplication.getInstance().getSessionManager().parseFromCursor(c);
			}
		} finally {
			DatabaseHelper.closeQuietly(c);
		}
		return data;
	}
	
}
