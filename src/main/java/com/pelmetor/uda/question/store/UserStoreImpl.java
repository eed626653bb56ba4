/*
 * Keeps the user's profile data in a LocalDataStore under two keys in slot 0: "user_data" holds
 * the current UserProfile and "user_info" holds a single UserProfile2 record. Both are stored as
 * JSON text. setStorage must be called before any other method.
 */
package com.pelmetor.uda.question.store;

import android.text.TextUtils;

import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.storage.LocalDataStore;
import com.pelmetor.uda.storage.ProgressStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStoreImpl implements ProgressStore {
	private LocalDataStore storage;
	
	public void setStorage(LocalDataStore storage) {
		this.storage = storage;
	}

	@Override
	public UserProfile getCurrent() {
		String str = storage.getString(0, "user_data");
		if(TextUtils.isEmpty(str)) {
			return new UserProfile();
		}
		try {
			return new UserProfile(new JSONObject(str));
		} catch (JSONException e) {
			return new UserProfile();
		}
	}

	@Override
	public UserProfile2 getRecordAt(int index) {
		UserProfile2 userProfile = null;
		String str = storage.getString(0, "user_info");
		if(str != null) {
			try {
				userProfile = UserProfile2.create(new JSONObject(str));
			} catch (JSONException e) {}
		}
		return userProfile;
	}

	@Override
	public void saveCurrent(UserProfile userData) {
		// Passing null deletes the stored profile instead of writing an empty one.
		if(userData == null) {
			storage.remove(0, "user_data");
		}else{
			storage.put(0, "user_data", userData.toJsonString());
		}
	}

	@Override
	public void saveRecord(UserProfile2 userProfile) {
		storage.put(0, "user_info", userProfile.toJsonString());
	}

	@Override
	public void putExtra(String key, Object value) {
		// Merges one key and value into the "user_data" entry, so putExtra and saveCurrent change
		// the same stored data.
		storage.putMerged(0, "user_data", key, value);
	}

	@Override
	public void clearAll() {
		// Only the current profile is cleared; the "user_info" record stays.
		storage.remove(0, "user_data");
	}

	@Override
	public void removeRecord(int index) {
		storage.remove(0, "user_info");
	}

	@Override
	public void appendRecord(UserProfile2 profile) {
		if(profile == null) {
			storage.remove(0, "user_info");
		}else{
			storage.put(0, "user_info", profile.toJsonString());
		}
	}
}
