/*
 * `KeyValueStore` backed by the "app_preferences" `SharedPreferences`, which are obtained lazily
 * through `CameraParamsHelper`. The getters without a default return null, 0 or false. Every put
 * and `clear` opens a new editor and calls `commit()`, which writes synchronously, so each change
 * is stored before the method returns.
 */
package com.pelmetor.uda;

import android.content.SharedPreferences;

import com.pelmetor.uda.util.CameraParamsHelper;

public class SharedPrefsStore implements KeyValueStore{

	private SharedPreferences preferences;
	
	/**
	 * The lookup is deferred to first use because it needs `UdaApplication.getInstance()`, which
	 * is null until `UdaApplication.onCreate` has assigned it.
	 */
	protected SharedPreferences getPreferences(){
		if (preferences == null){
			preferences = CameraParamsHelper.getSharedPreferences(UdaApplication.getInstance(), "app_preferences");
		}
		return preferences;
	}
	
	@Override
	public String getString(String key) {
		return getStringOrDefault(key, null);
	}
	
	
	/**
	 * Returns `defValue` when the key is absent. `getString` passes null as the default.
	 */
	public String getStringOrDefault(String key,String defValue) {
		return getPreferences().getString(key, defValue);
	}
	
	@Override
	public int getInt(String key) {
		return getInt(key, 0);
	}

	@Override
	public int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	@Override
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}

	@Override
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	@Override
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	@Override
	public long getLong(String key,long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	@Override
	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(key, value);
		editor.commit();
	}
	@Override
	public void clear() {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.clear();
		editor.commit();
	}
}
