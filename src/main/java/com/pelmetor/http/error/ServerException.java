/*
 * Status-code exception whose only constructor requires a detail message.
 */
package com.pelmetor.http.error;

public class ServerException extends StatusException {
    public ServerException(int statusCode, String detailMessage) {
        super(statusCode, detailMessage);
    }
}
