package com.pelmetor.uda.storage;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;

/**
 * Operation to execute within a SQLiteDatabase 
 */
public interface DbOperation {

	/**
	 * Implementing this to execute within a SQLiteDatabase 
	 * 
	 * @param db
	 * 		SQLiteDatabase used for executing SQL
	 * @return
	 * 		If op succeeds, this returns the result data, else this throws an exception.
	 *      The return can be anything even null. 
	 * @throws JSONException
	 * 		throws if any JSON exception
	 */
	Object execute(SQLiteDatabase db) throws JSONException;
	
}
