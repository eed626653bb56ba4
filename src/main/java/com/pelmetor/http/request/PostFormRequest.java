package com.pelmetor.http.request;

import java.util.Map;

public class PostFormRequest extends ParamsRequest {

    /**
     * Create a HTTP Request
     *
     * @param url        Http Url
     * @param parameters Http required Parameters
     */
    public PostFormRequest(String url, Map<String, String> parameters) {
        super(url, parameters);
    }

    /**
     * Sets the method after super.prepare, so PUT replaces any method chosen there.
     */
    @Override
    protected void prepare(String encoding) {
        super.prepare(encoding);
        setMethod("PUT");
    }
}
