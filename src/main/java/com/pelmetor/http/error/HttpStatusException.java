/*
 * StatusException subtype carrying an HTTP status code, with or without a detail message.
 */
package com.pelmetor.http.error;

public class HttpStatusException extends StatusException {
    public HttpStatusException(int statusCode) {
        super(statusCode);
    }

    public HttpStatusException(int statusCode, String detailMessage) {
        super(statusCode, detailMessage);
    }
}
