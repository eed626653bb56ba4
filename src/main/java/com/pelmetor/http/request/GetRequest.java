/*
 * GET request that reads a response, sends no body, and sets connect and read timeouts of 8000 and
 * 10000.
 */
package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

public class GetRequest extends HttpRequest {
    public GetRequest(String url) {
        setUrl(url);
        setMethod("GET");

        setConnectTimeout(8000);
        setReadTimeout(10000);
        setDoInput(true);
        setDoOutput(false);
    }
}
