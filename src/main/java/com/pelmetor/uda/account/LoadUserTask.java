/*
 * Loads the current user's UserProfile2. The remote profile is tried first, and a WrappedException
 * or BizException falls back to local record 0. A RequestException triggers one token refresh and
 * retry. If no profile results, stored records and tokens are cleared and a RequestException is
 * thrown. On success the profile and the stored UserProfile are installed, the AbTest settings and
 * push alias are updated, and the listener is told. On error the session and user are cleared only
 * for RequestException, the push alias is reset with null, and the listener receives null.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.TokenManager;
import com.pelmetor.uda.api.UserListener;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.AbTestConfig;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.util.AppUtils;

class LoadUserTask extends BackgroundTask 
{
	final BookServiceImpl outer;
	
	private UserListener callback;
	
	/**
	 * Set by loadUser and read in onUserLoaded; it holds the stored UserProfile, not the returned
	 * UserProfile2.
	 */
	private UserProfile lastUser;
	
	LoadUserTask(BookServiceImpl outer, UserListener callback)
	{
		this.outer = outer;
		this.callback = callback;
	}
	
	public void onUserLoaded(UserProfile2 schedule)
	{
		UdaApplication.getInstance().setSession(schedule);
		UdaApplication.getInstance()
			.setUser(lastUser);
			
		// 拉取AbTestConfig的设置
		AbTestConfig.fetchIfStale();
		
		//更新推送
		AppUtils.updatePushAlias(UdaApplication.getInstance(), schedule);

		if(callback != null)
			callback.onUserLoaded(schedule);
	}
	
	@Override
	public void onError(Exception e)
	{
		if(e instanceof RequestException)
		{
			// Only a RequestException logs out here; other errors keep the current session and
			// user.
			UdaApplication.getInstance()
				.setSession((UserProfile2)null);
			UdaApplication.getInstance()
				.setUser((UserProfile)null);
		}

		//更新推送
		AppUtils.updatePushAlias(UdaApplication.getInstance(), null);

		if(callback != null)
			callback.onUserLoaded(null);
	}
	
	@Override
	public void onSuccess(Object result)
	{
		onUserLoaded((UserProfile2)result);
	}
	
	@Override
	public Object runTask() 
			throws RequestException
	{
		return loadUser();
	}
	
	public UserProfile2 loadUser()
			throws RequestException 
	{
		TokenManager tokenManager = UdaApplication.getInstance()
				.getSyncStore();
		
		int subjectId = outer.preferences.getCurrent()
			.getSubjectId();
		UserProfile2 user;
		try {
			user = outer.sessionStore
				.getProfile(0, subjectId);
		} catch (WrappedException e1) {
			//本地缓存
			user = outer.preferences.getRecordAt(0);
		} catch(RequestException e2)
		{
			//token过期, 更新
			try {
				// Any failure of the refresh or of the retry leaves user null, which leads to the
				// clean-up below.
				tokenManager.refreshToken();
				user = outer.sessionStore
					.getProfile(0, subjectId);
			} catch (Exception e3) {
			// ignored
				user = null;
			} 
		} catch (BizException e4) {
			//本地缓存
			user = outer.preferences.getRecordAt(0);
		}

		if(user == null)
		{
			// Records and tokens are cleared before the throw, so nothing of this login is left
			// stored.
			outer.preferences.removeRecord(0);
			outer.preferences.clearAll();
			tokenManager.clearToken();
			throw new RequestException("cannot get user info");
		}
		else
			outer.preferences.saveRecord(user);
				
		//如果登录类型是0(未初始化值)
		int loginType = 
			outer.preferences
				.getCurrent()
				.getLoginType();		
		// A stored login type of 0 or below fails the load; type 2 also needs a valid session from
		// getTencentApi(), and any other positive type passes as is.
		if(loginType <= 0)
			throw new RequestException("login type missed");
		if(loginType == 2)	//腾讯登录检查有效性
		{
			if(!UdaApplication.getInstance()
					.getTencentApi()
					.isSessionValid())
				throw new RequestException("tencent session invalid");
		}
		lastUser = outer.preferences.getCurrent();
		return user;
	}
}
