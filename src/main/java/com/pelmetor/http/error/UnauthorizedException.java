/*
 * Status exception fixed to HTTP 401 (SC_UNAUTHORIZED), with an optional detail message; callers
 * cannot choose another code.
 */
package com.pelmetor.http.error;

import org.apache.http.HttpStatus;

public class UnauthorizedException extends HttpStatusException {
    public UnauthorizedException() {
        super(HttpStatus.SC_UNAUTHORIZED);
    }

    public UnauthorizedException(String detailMessage) {
        super(HttpStatus.SC_UNAUTHORIZED, detailMessage);
    }
}
