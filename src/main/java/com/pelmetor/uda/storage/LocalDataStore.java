/*
 * String storage addressed by an integer category plus a key; putMerged sets one path inside
 * stored JSON.
 */
package com.pelmetor.uda.storage;

public interface LocalDataStore {

	void put(int category, String key, String value);
	
	void remove(int category, String key);
	
	String getString(int category, String key);
	
	void putMerged(int category, String key, String path, Object value);
	
}
