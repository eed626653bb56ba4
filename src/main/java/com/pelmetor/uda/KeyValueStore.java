/*
 * Typed key-value storage. Each getter either takes a default or falls back to one chosen by the
 * implementation, each put stores one value, and `clear` removes every entry.
 */
package com.pelmetor.uda;

public interface KeyValueStore {


	public int getInt(String key,int defValue);

	public long getLong(String key,long defValue);

	public boolean getBoolean(String key, boolean bDefValue);

	public boolean getBoolean(String key);

	public int getInt(String key);

	public void putInt(String key, int value);

	public void putLong(String key, long value);

	public String getString(String key);


	public void putString(String key, String value);



	public void putBoolean(String key, boolean value);

	public void clear();
}
