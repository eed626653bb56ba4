/*
 * Declares storage for a current UserProfile and for UserProfile2 records read by index, plus
 * keyed extra values and removal by an int mode.
 */
package com.pelmetor.uda.storage;

import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;

public interface ProgressStore {

	UserProfile getCurrent();
	
	UserProfile2 getRecordAt(int index);
	
	void saveCurrent(UserProfile profile);
	
	void saveRecord(UserProfile2 record);

	void putExtra(String key, Object value);

	void clearAll();

	void removeRecord(int mode);

	void appendRecord(UserProfile2 info);
	
}
