/*
 * Checked HTTP exception that also records a status code, and the code-only constructor leaves the
 * message null.
 */
package com.pelmetor.http.error;

/**
 * 有HTTP状态码的异常。
 */
public class StatusException extends HttpException {
    /**
     * Set once by a constructor; there is no setter.
     */
    private int statusCode;

    public StatusException(int statusCode) {
        this.statusCode = statusCode;
    }

    public StatusException(int statusCode, String detailMessage) {
        super(detailMessage);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
