/*
 * Turns a request and its Apache HttpResponse into a result object, or throws.
 */
package com.pelmetor.http;

import com.pelmetor.http.error.HttpException;

import org.apache.http.HttpResponse;

import java.io.IOException;

public interface ResponseHandler {
    Object handle(HttpRequest request, HttpResponse response) throws HttpException, IOException;
}
