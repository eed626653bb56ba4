/*
 * Holds the current AccessToken in memory, backed by a TokenStore, and gets new tokens from a
 * ModelResolver. A ReentrantReadWriteLock guards the field: getToken reads under the read lock and
 * loads from storage under the write lock, while each login, refreshToken and clearToken run
 * wholly under the write lock. Credential and device logins drop the old token first. OpenId login
 * instead sends the current token along and also stores the OpenId token. Both setters must be
 * called before use.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.TokenManager;
import com.pelmetor.uda.course.Credentials;
import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.api2.ModelResolver;
import com.pelmetor.uda.storage.TokenStore;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TokenManagerImpl 
	implements TokenManager
{
	private ReadWriteLock lock;
	
	private AccessToken token;
	
	private ModelResolver apiClient;
	
	private TokenStore localStorage;
	
	public TokenManagerImpl()
	{
		lock = new ReentrantReadWriteLock();
	}
	
	@Override
	public AccessToken getToken() 
		throws RequestException
	{
		lock.readLock().lock();
		try {
			// Fast path: a token already in memory is returned under the read lock alone.
			if(token != null)
				return token;
			// A read lock cannot be upgraded, so it is released before taking the write lock; the
			// null check is repeated because another thread may have set the token in between.
			lock.readLock().unlock();
			
			lock.writeLock().lock();
			try {
				if(token == null)
					token = localStorage.getBankerToken();
				
				if(token == null)
					throw new RequestException("local token does not exists");
				
				return token;
			}
			finally {
				lock.writeLock().unlock();
				// The read lock is taken back before leaving so the outer finally has one to
				// release; the thread holding the write lock is allowed to do this.
				lock.readLock().lock();
			}
		}
		finally {
			lock.readLock().unlock();
		}
	}

	@Override
	public AccessToken loginWithOpenId(OpenIdToken authToken) 
		throws WrappedException, BizException
	{		
		lock.writeLock().lock();
		try {
			// The current token, which may be null, is sent along with the OpenId login.
			AccessToken credential = 
				apiClient.loginWithOpenId(authToken, token);
			
			localStorage.saveBankerToken(credential);
			localStorage.saveTencentToken(authToken);			
			token = credential;
			
			return token;
		}
		finally {
			lock.writeLock().unlock();
		}
	}

	@Override
	public AccessToken loginWithCredentials(Credentials credentials) 
			throws WrappedException, BizException {
		lock.writeLock().lock();
		try {
			// The old token is cleared in memory and storage before the call, so a failed login
			// leaves no token at all.
			token = null;
			localStorage.clearBankerToken();
			
			AccessToken credential = 
				apiClient.loginWithCredentials(credentials);
			
			localStorage.saveBankerToken(credential);
			
			token = credential;
			
			return token;
		}
		finally {
			lock.writeLock().unlock();
		}
	}
	
	@Override
	public AccessToken loginWithTicket(String username) 
			throws WrappedException, BizException {
		lock.writeLock().lock();
		try {
			token = null;
			localStorage.clearBankerToken();
			
			AccessToken credential = 
				apiClient.loginWithDeviceId(username);
			
			localStorage.saveBankerToken(credential);
			token = credential;
			
			return token;
		}
		finally {
			lock.writeLock().unlock();
		}
	}

	public void setApiClient(ModelResolver client) {
		this.apiClient = client;
	}

	public void setLocalStorage(TokenStore localStorage) {
		this.localStorage = localStorage;
	}
	
	@Override
	public void refreshToken() throws WrappedException 
			, BizException 
	{
		lock.writeLock().lock();
		try {
			// The local name hides the field. This thread holds the write lock, so getToken can
			// take the read lock inside it and, if memory is empty, load the token from storage.
			AccessToken token = getToken();			
			AccessToken updatedToken = apiClient.refreshToken(token);
			
			localStorage.saveBankerToken(updatedToken);			
			this.token = updatedToken;
		} finally {
			lock.writeLock().unlock();
		}		
	}
	
	@Override
	public boolean isRestricted(String key)
	{
		UserProfile2 profile = 
			UdaApplication.getInstance().getSession();
		// True only when a session exists and it is locked or suspended.
		return profile != null 
			&& (profile.isLocked() 
				|| profile.isSuspended());
	}

	@Override
	public void clearToken() 
	{
		lock.writeLock().lock();
		try {
			// Clears both stored tokens, the access token and the OpenId token.
			token = null;
			localStorage.clearBankerToken();
			localStorage.clearTencentToken();
		}
		finally {
			lock.writeLock().unlock();
		}
	}
}
