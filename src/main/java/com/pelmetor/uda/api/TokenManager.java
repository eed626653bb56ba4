/*
 * Login comes in three forms, by OpenId token, by credentials or by a ticket string, and each
 * returns an AccessToken. refreshToken renews the current token and clearToken drops it.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.course.Credentials;
import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.WrappedException;

/**
 * token持有者与认证接口
 */
public interface TokenManager
{
	/**
	 * 获取token
	 */
	AccessToken getToken() throws RequestException;		
		
	AccessToken loginWithOpenId(OpenIdToken token)
		throws WrappedException, BizException;
	
	AccessToken loginWithCredentials(Credentials credentials)	
		throws WrappedException, BizException;
	
	AccessToken loginWithTicket(String ticket)	
		throws WrappedException, BizException;
	
	void refreshToken() throws WrappedException, BizException;
		
	/**
	 * Answers whether access is restricted.
	 */
	boolean isRestricted(String key);	
	
	void clearToken();
}
