/*
 * Holds the settings for one HTTP request: URL, method, timeouts, headers, character encoding,
 * whether to read and write a body, and the stream to write it to. A sender reads these through
 * the getters. finish() is a hook that subclasses can override for work after the request.
 */
package com.pelmetor.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * HTTP请求的请求参数
 */
public abstract class HttpRequest {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    private String encoding;
    private String url;
    private String method;
    /**
     * Reading the response defaults to on, while writing a body (doOutput) starts off.
     */
    private boolean doInput = true;
    private boolean doOutput;
    private int connectTimeout;
    private int readTimeout;
    /**
     * Stays null until the first addHeader call, so getHeaders can return null. Adding a header
     * name a second time replaces its earlier value.
     */
    private Map headers;
    private OutputStream outputStream;
    private AtomicBoolean started = new AtomicBoolean(false);

    public String getUrl() {
        return url;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setOutputStream(OutputStream outputStream) {
        // setDoOutput(true) must be called before this, or this method throws.
        if (!getDoOutput())
            throw new RuntimeException("do not set outputStream when doOutput=false");
        this.outputStream = outputStream;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        if (headers == null)
            headers = new HashMap();
        headers.put(name, value);
    }

    public void setDoInput(boolean doInput) {
        this.doInput = doInput;
    }

    public String getMethod() {
        return method;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void finish() throws IOException {
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean getDoInput() {
        return doInput;
    }

    public boolean getDoOutput() {
        return doOutput;
    }

    public String getEncoding() {
        // Falls back to "UTF-8" when no encoding was set, or when it was set to null.
        return encoding == null ? UTF8.name() : encoding;
    }

    public Map getHeaders() {
        return headers;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
