/*
 * Persists and reads back three login tokens. LocalTokenStore keeps each one as JSON text in the
 * local data store and returns null when it is absent.
 */
package com.pelmetor.uda.storage;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.auth.OpenIdToken;

public interface TokenStore {

	AccessToken getBankerToken();

	Oauth2AccessToken getWeiboToken();

	void clearBankerToken();

	void saveBankerToken(AccessToken accessToken);

	void saveWeiboToken(Oauth2AccessToken token);

	void saveTencentToken(OpenIdToken openIdToken);

	OpenIdToken getTencentToken();

	void clearTencentToken();

}
