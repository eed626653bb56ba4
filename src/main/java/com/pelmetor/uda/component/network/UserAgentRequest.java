/*
 * BaseRequest variant that sends a User-Agent of the form appName/appVersion/channel. The header
 * is formatted when the request runs, so the setters must be called first. Unset fields print as
 * null or 0: name "app", version 12 and no channel give "app/12/null".
 */
package com.pelmetor.uda.component.network;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.client.BaseRequest;

import java.net.HttpURLConnection;

public class UserAgentRequest extends BaseRequest {
	private int appVersion;
	private String appName;
	private String channel;
	
	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	protected void addUserAgentHeader(HttpURLConnection conn, HttpRequest params) {
		conn.setRequestProperty("User-Agent", String.format("%s/%d/%s", appName, appVersion, channel));
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}

}
