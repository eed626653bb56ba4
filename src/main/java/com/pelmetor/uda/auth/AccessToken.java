/*
 * Holds an OAuth-style token response and turns it into JSON or an authorization header value. The
 * JSON constructor reads the same keys that toJson writes, so a stored string can be parsed back
 * into a token.
 */
package com.pelmetor.uda.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {
	private String accessToken;
	private String refreshToken;
	private int expiresIn;
	private String scope;
	private String tokenType;
	
	public AccessToken() {}
	/**
	 * Throws JSONException when access_token, expires_in, refresh_token or scope is absent. Only
	 * token_type is optional, and it falls back to "Bearer".
	 */
	public AccessToken(JSONObject object) throws JSONException {
		setAccessToken(object.getString("access_token"));
		setExpiresIn(object.getInt("expires_in"));
		setRefreshToken(object.getString("refresh_token"));
		setScope(object.getString("scope"));
		setTokenType(object.optString("token_type", "Bearer"));
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public int getExpiresIn() {
		return expiresIn;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getScope() {
		return scope;
	}
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}
	public String getTokenType() {
		return tokenType;
	}
	/**
	 * Joins type and token with one space, so type "Bearer" and token "abc" give "Bearer abc". A
	 * null part is printed as "null".
	 */
	public String getAuthorizationHeader() {
		return getTokenType() + " " + getAccessToken();
	}
	
	/**
	 * putOpt leaves out keys whose value is null. If building the object fails, the method returns
	 * null instead of throwing.
	 */
	public String toJson() {
		String json = null;
		try {
			JSONObject object = new JSONObject();
			object.putOpt("access_token", getAccessToken());
			object.putOpt("refresh_token", getRefreshToken());
			object.putOpt("scope", getScope());
			object.putOpt("expires_in", getExpiresIn());
			object.putOpt("token_type", getTokenType());
			
			json = object.toString();
		} catch (JSONException e) {
		}
		
		return json;
	}
	
	@Override
	public String toString() {
		return "AccessToken [value=" + accessToken + ", refreshValue=" + refreshToken + ", expireIn=" + expiresIn + ", scope="
				+ scope + ", type=" + tokenType + "]";
	}
}
