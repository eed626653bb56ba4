/*
 * Persists three login tokens as JSON text in the LocalDataStore, all under category 0 with the
 * keys token_banker, token_weibo and token_tencent. Saving null removes the entry. Reading returns
 * null when the entry is missing, empty or not valid JSON. setLocalData must be called before any
 * other method, because every method uses that store.
 */
package com.pelmetor.uda.question.store;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.storage.LocalDataStore;
import com.pelmetor.uda.storage.TokenStore;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalTokenStore implements TokenStore {

	private LocalDataStore localData;
	
	@Override
	public AccessToken getBankerToken() {
		String json = localData.getString(0, "token_banker");
		// TextUtils.isEmpty covers both a missing entry (null) and an empty string.
		if (!TextUtils.isEmpty(json)) {
			try {
				return new AccessToken(new JSONObject(json));
			} catch (JSONException e) {
			}
		}
		return null;
	}
	
	@Override
	public void saveWeiboToken(Oauth2AccessToken token) {
		if (token == null) {
			localData.remove(0, "token_weibo");
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("uid", token.getUid());
				json.put("access_token", token.getToken());
				// The expiry time is stored under the name expires_in, and getWeiboToken reads it
				// back from that same name.
				json.put("expires_in", token.getExpiresTime());
				localData.put(0, "token_weibo", json.toString());
			} catch (JSONException e) {
				// If building the JSON fails, any older stored token is removed rather than left
				// in place.
				localData.remove(0, "token_weibo");
			}
		}
	}
	
	public void setLocalData(LocalDataStore localData) {
		this.localData = localData;
	}

	@Override
	public void saveBankerToken(AccessToken accessToken) {
		if (accessToken == null) {
			localData.remove(0, "token_banker");
		} else {
			// The stored text is whatever AccessToken.toJson returns, and getBankerToken parses it
			// back with new JSONObject.
			localData.put(0, "token_banker", accessToken.toJson());
		}
	}

	@Override
	public void saveTencentToken(OpenIdToken openIdToken) {
		if (openIdToken == null) {
			localData.remove(0, "token_tencent");
		} else {
			localData.put(0, "token_tencent", openIdToken.toJson());
		}
	}

	@Override
	public OpenIdToken getTencentToken() {
		String json = localData.getString(0, "token_tencent");
		if (!TextUtils.isEmpty(json)) {
			try {
				return new OpenIdToken(new JSONObject(json));
			} catch (JSONException e) {
			}
		}
		return null;
	}

	@Override
	public Oauth2AccessToken getWeiboToken() {
		String json = localData.getString(0, "token_weibo");
		if (!TextUtils.isEmpty(json)) {
			try {
				Oauth2AccessToken token = new Oauth2AccessToken();
				JSONObject obj = new JSONObject(json);
				// optString and optLong do not throw when a field is missing. An absent uid or
				// token becomes an empty string, and an absent expiry becomes 0.
				token.setUid(obj.optString("uid"));
				token.setToken(obj.optString("access_token"));
				token.setExpiresTime(obj.optLong("expires_in"));
				return token;
			} catch (JSONException e) {
			}
		}
		return null;
	}

	@Override
	public void clearBankerToken() {
		localData.remove(0, "token_banker");
	}

	@Override
	public void clearTencentToken() {
		localData.remove(0, "token_tencent");
	}

}
