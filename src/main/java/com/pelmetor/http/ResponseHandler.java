package com.pelmetor.http;

import org.apache.http.HttpResponse;

public interface ResponseHandler {
    /**
     * The value returned here becomes the result of RequestExecutor.execute.
     */
    Object handle(HttpRequest request, HttpResponse response);
}
