/*
 * Checks an HTTP response and parses its JSON. A 2xx response labelled application/json is parsed
 * into the json field, and getJson returns it afterwards. A nonzero error_code in that body raises
 * ApiException. Every other status is mapped to an exception type by range, with a message taken
 * from the body. handleResponse returns null or throws, so callers read the parsed result through
 * getJson.
 */
package com.pelmetor.uda.component.network;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.HttpUtils;
import com.pelmetor.http.ResponseHandler;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.HttpStatusException;
import com.pelmetor.http.error.ServerException;
import com.pelmetor.http.error.StatusException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.NotFoundException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler implements ResponseHandler{
	/**
	 * Set only by parseJsonBody. It stays null when the success body is absent, not JSON, or
	 * unparsable.
	 */
	private JSONObject json;

	@Override
	public Object handle(HttpRequest request, HttpResponse response) throws HttpException, IOException {
		return handleResponse(request, response);
	}

	public JSONObject getJson() {
		return json;
	}

	public Void handleResponse(HttpRequest request, HttpResponse response) throws HttpException, IOException {
		HttpEntity entity;

		int statusCode = response.getStatusLine().getStatusCode();
		// Any 2xx counts as success. For example, a 204 with no entity leaves json null.
		if (statusCode >= 200 && statusCode < 300) {
			parseJsonBody(request, response);
			return null;
		}
		
		String errorDetail = null;
		// errorDetail defaults to the raw body text, and stays null when there is no entity.
		if ((entity = response.getEntity()) != null) {
			String contentMime = HttpUtils.getMimeType(entity);
			String body = HttpUtils.readString(entity);
			errorDetail = body;
			// Only a JSON body is searched. The first key present, in the order error, detail,
			// details, wins: {"detail":"x","details":"y"} gives "x". Malformed JSON keeps the raw
			// body.
			if ("application/json".equals(contentMime)) {
				try {
					JSONObject json = new JSONObject(body);
					if (json.has("error")) {
						errorDetail = json.optString("error");
					} else if (json.has("detail")) {
						errorDetail = json.optString("detail");
					} else if (json.has("details")) {
						errorDetail = json.optString("details");
					}
				} catch (JSONException e) {
				}
			}
		}
		
		//根据HTTP错误码确定异常类型
		if (statusCode >= 400 && statusCode < 500) {
			// 400 and 403 both become ApiException carrying the status as its code. 401 and 404
			// get their own types, and other 4xx codes get HttpStatusException.
			switch (statusCode) {
			case 400:
				throw new ApiException(400, errorDetail);
			case 401:
				throw new UnauthorizedException(errorDetail);
			case 403:
				throw new ApiException(403, errorDetail);
			case 404:
				throw new NotFoundException(errorDetail);
			default:
				throw new HttpStatusException(statusCode, errorDetail);
			}
		} else if (statusCode >= 500) {
			throw new ServerException(statusCode, errorDetail);
		} else {
			// Only codes below 200 or in 300–399 reach this branch.
			throw new StatusException(statusCode, errorDetail);
		}
	}
	
	protected void parseJsonBody(HttpRequest request, HttpResponse response) throws HttpException, IOException {
		HttpEntity entity = response.getEntity();
		// A success that is not labelled JSON is accepted quietly, with json left as it was.
		if (entity == null || !"application/json".equals(HttpUtils.getMimeType(entity))) {
			return;
		}
		
		String body = HttpUtils.readString(entity);
		try {
			json = new JSONObject(body);
			// optInt gives 0 when the key is missing, so absence means success.
			// {"error_code":12,"detail":"bad"} throws ApiException(12, "bad") after json has
			// already been set.
			int errorCode = json.optInt("error_code");
			if (errorCode != 0) {
				throw new ApiException(errorCode, json.optString("detail"));
			}
		} catch (JSONException e) {
			//json parse异常，忽略
			//json为null时，后继可依据json != null判断。
		}
	}
}
