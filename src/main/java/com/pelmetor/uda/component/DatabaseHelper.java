/*
 * Wraps SQLiteOpenHelper for a database that must be named, with onCreate and onUpgrade doing
 * nothing, and adds static helpers that close a cursor or database while ignoring null and
 * swallowing any exception.
 */
package com.pelmetor.uda.component;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper( Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion ) {

		super( context, databaseName, cursorFactory, databaseVersion );

		// The check runs after super, so an empty or null name fails here instead of leaving the
		// helper bound to an unnamed in-memory database.
		if ( TextUtils.isEmpty( databaseName ) ) {
			throw new RuntimeException( "database name cannot be empty" );
		}
	}

	public static void closeQuietly( Cursor cursor ) {
		if ( cursor != null ) {
			try {
				cursor.close();
			}
			catch ( Exception ignored ) {}
		}
	}

	public static void closeQuietly( SQLiteDatabase db ) {
		if ( db != null ) {
			try {
				db.close();
			}
			catch ( Exception ignored ) {}
		}
	}

	@Override
	public void onCreate( SQLiteDatabase db ) {}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {}
}
