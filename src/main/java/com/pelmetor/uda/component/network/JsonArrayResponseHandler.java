/*
 * Reads the whole response body as a string and parses it into a JSONArray, without looking at the
 * status code or content type. handle passes straight to parseJsonArray. A body that is not a JSON
 * array is rethrown as an HttpException wrapping the JSONException.
 */
package com.pelmetor.uda.component.network;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.HttpUtils;
import com.pelmetor.http.ResponseHandler;
import com.pelmetor.http.error.HttpException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayResponseHandler implements ResponseHandler{

	@Override
	public Object handle(HttpRequest req, HttpResponse resp) throws HttpException, IOException {
		return parseJsonArray(req, resp);
	}
	
	public JSONArray parseJsonArray(HttpRequest request, HttpResponse response) throws HttpException, IOException {
		String body = HttpUtils.readString(response.getEntity());
		try {
			return new JSONArray(body);
		} catch (JSONException e) {
			throw new HttpException(e);
		}
	}

}
