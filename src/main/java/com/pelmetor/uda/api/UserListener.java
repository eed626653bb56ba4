/*
 * Receives the loaded profile; LoadUserTask passes null when loading failed.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.notice.UserProfile2;

public interface UserListener 
{
	void onUserLoaded(UserProfile2 user);
}
