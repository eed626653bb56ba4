/*
 * Checked base exception for HTTP request failures; each constructor passes its message and cause
 * straight to Exception.
 */
package com.pelmetor.http.error;

/**
 * http请求发生的异常基类。
 */
public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
