/*
 * Turns a response into a JSONObject by first running it through JsonResponseHandler. That way
 * non-2xx statuses and a nonzero error_code raise their exceptions before any result is returned.
 */
package com.pelmetor.uda.component.network;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.HttpUtils;
import com.pelmetor.http.ResponseHandler;
import com.pelmetor.http.error.HttpException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class JsonObjectResponseHandler implements ResponseHandler {

	@Override
	public Object handle(HttpRequest req, HttpResponse resp) throws HttpException, IOException {
		return parseJsonObject(req, resp);
	}
	
	public JSONObject parseJsonObject(HttpRequest request, HttpResponse response) throws HttpException, IOException {
		JsonResponseHandler handler = new JsonResponseHandler();
		handler.handleResponse(request, response);
		JSONObject json = handler.getJson();
		// The json is still null when the body was not labelled application/json or failed to
		// parse. The body is then read and parsed here whatever its content type, and any failure
		// becomes an HttpException.
		if (json == null) {
			try {
				json = new JSONObject(HttpUtils.readString(response.getEntity()));
			} catch (Exception e) {
				throw new HttpException(e);
			}
		}

		return json;
	}

}
