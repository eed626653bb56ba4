/*
 * Request built with GetRequest's settings but sent with the DELETE method.
 */
package com.pelmetor.http.request;

public class GetRawRequest extends GetRequest {
    public GetRawRequest(String url) {
        super(url);
        setMethod("DELETE");
    }

}
