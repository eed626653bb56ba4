/*
 * Status exception with code 0, which only subclasses and this package can construct.
 */
package com.pelmetor.http.error;

/**
 * 非规定的HTTP状态码。
 */
public class UnknownStatusException extends HttpStatusException {
    protected UnknownStatusException() {
        super(0);
    }
}
