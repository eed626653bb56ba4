/*
 * Holds an OpenID access token with its expiry and creation time, and converts it to and from
 * JSON. Both directions use the same keys, so createTime survives a round trip through toJson and
 * the JSON constructor.
 */
package com.pelmetor.uda.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIdToken {
	private String accessToken;
	private String openId;
	private long expiresIn;
	private long createTime;
	
	public OpenIdToken() {}
	public OpenIdToken(JSONObject object) throws JSONException {
		// KEY_CREATE_TIME is optional and reads as 0 when absent. openid, access_token and
		// expires_in are required and throw JSONException if missing.
		setCreateTime(object.optLong("KEY_CREATE_TIME"));
		setOpenId(object.getString("openid"));
		setAccessToken(object.getString("access_token"));
		setExpiresIn(object.getLong("expires_in"));
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getOpenId() {
		return openId;
	}
	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public long getExpiresIn() {
		return expiresIn;
	}
	public String getAccessToken() {
		return accessToken;
	}
	
	/**
	 * Null fields are skipped by putOpt, and a JSONException yields a null return rather than an
	 * error.
	 */
	public String toJson() {
		String json = null;
		try {
			JSONObject object = new JSONObject();
			object.putOpt("access_token", getAccessToken());
			object.putOpt("openid", getOpenId());
			object.putOpt("expires_in", getExpiresIn());
			object.putOpt("KEY_CREATE_TIME", getCreateTime());
			
			json = object.toString();
		} catch (JSONException e) {
		}
		
		return json;
	}
}
