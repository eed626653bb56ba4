/*
 * Runs DbOperation objects against a DatabaseHelper's database, one at a time per helper, and is
 * the base class the stores extend. Each call opens the readable or writable database, runs the
 * operation (optionally inside a transaction), returns its result and then hands the database to
 * DatabaseHelper.closeQuietly. Any exception the operation throws is rethrown as TimeoutException
 * with the original as its cause. setDbHelper must be called before the first operation, because
 * every method locks on the helper.
 */
package com.pelmetor.uda.storage;

import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.exception.TimeoutException;

public class SqlExecutor {

	/**
	 * Also serves as the lock object, so stores that share one helper run their operations one
	 * after another.
	 */
	private DatabaseHelper dbHelper;

	protected Object writeInTransaction(final DbOperation op)
			throws TimeoutException {
		synchronized (dbHelper) {
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			Object result;
			db.beginTransaction();
			try {
				result = op.execute(db);
				// Marked successful only after execute returns. If execute throws, endTransaction
				// runs without that mark and the transaction's changes are rolled back.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// JSON and SQL errors are wrapped too, so callers see one exception type for every
				// failure.
				throw new TimeoutException("SQLite execute inTransaction failed", e);
			} finally {
				db.endTransaction();
				DatabaseHelper.closeQuietly(db);
			}
			return result;
		}
	}

	public void setDbHelper(DatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	protected Object readInTransaction(final DbOperation op)
			throws TimeoutException {
		synchronized (dbHelper) {
			SQLiteDatabase db = getDbHelper().getReadableDatabase();
			Object result;
			db.beginTransaction();
			try {
				result = op.execute(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				throw new TimeoutException("SQLite execute inTransaction failed", e);
			} finally {
				db.endTransaction();
				DatabaseHelper.closeQuietly(db);
			}
			return result;
		}
	}
	
	protected Object write(final DbOperation op)
			throws TimeoutException {
		synchronized (dbHelper) {
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			Object result;
			try {
				result = op.execute(db);
			} catch (Exception e) {
				throw new TimeoutException("SQLite execute inTransaction failed", e);
			} finally {
				DatabaseHelper.closeQuietly(db);
			}
			return result;
		}
	}

	protected Object read(final DbOperation op) throws TimeoutException {
		synchronized (dbHelper) {
			SQLiteDatabase db = getDbHelper().getReadableDatabase();
			Object result;
			try {
				result = op.execute(db);
			} catch (Exception e) {
				throw new TimeoutException("SQLite execute inTransaction failed", e);
			} finally {
				DatabaseHelper.closeQuietly(db);
			}
			return result;
		}
	}

	protected DatabaseHelper getDbHelper() {
		return dbHelper;
	}

}
