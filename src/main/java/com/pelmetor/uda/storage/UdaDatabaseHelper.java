/*
 * Defines the app's SQLite schema on top of DatabaseHelper: a UDA_LOCAL_DATA table of category,
 * key and value strings, and a PRA_QUESTION table of question content keyed by _ID.
 */
package com.pelmetor.uda.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;

public class UdaDatabaseHelper extends DatabaseHelper {
	
	public UdaDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		db.execSQL("CREATE TABLE UDA_LOCAL_DATA(CATEGORY INTEGER NOT NULL DEFAULT 0,KEY TEXT NOT NULL,VALUE TEXT NOT NULL)");
		db.execSQL("CREATE TABLE PRA_QUESTION(_ID INTEGER PRIMARY KEY,CONTENT TEXT NOT NULL)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases at version 2 or older gain PRA_QUESTION here. For example, an upgrade
		// from 2 to 3 creates it, while from 3 upward nothing changes.
		if (oldVersion <= 2) {
			db.execSQL("CREATE TABLE PRA_QUESTION(_ID INTEGER PRIMARY KEY,CONTENT TEXT NOT NULL)");
		}
	}

}
