/*
 * Serializes a JSONObject or JSONArray to text and passes it to ParamsRequest as the body, then
 * adds a JSON Content-Type header naming the request's encoding.
 */
package com.pelmetor.http.request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request whose body is a JSON document.
 */
public class JsonPostRequest extends ParamsRequest {
    public JsonPostRequest(String url, JSONObject body) {
        super(url, body.toString());
        applyJsonHeaders();
    }

    public JsonPostRequest(String url, JSONArray body) {
        super(url, body.toString());
        applyJsonHeaders();
    }

    protected void applyJsonHeaders() {
        addHeader("Content-Type", "application/json; charset=" + getEncoding());
    }
}
