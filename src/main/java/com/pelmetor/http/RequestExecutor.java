package com.pelmetor.http;

import com.pelmetor.http.error.HttpException;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 发送http请求的执行器接口，此类描述如何发送http请求
 */
public abstract class RequestExecutor {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Static, so one flag switches verbose body logging in HttpUtils for every executor at once.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        RequestExecutor.debug = debug;
    }

    public static boolean getDebug() {
        return debug;
    }

    /**
     * Whatever the handler returns is passed back unchanged as the result, typed as the caller
     * assigns it.
     */
    public abstract <T> T execute(HttpRequest request, ResponseHandler responseHandler) throws HttpException, IOException;
}
