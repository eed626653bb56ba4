/*
 * Static helpers for working with Apache HttpEntity bodies and connections. They read an entity
 * fully into bytes or a string, get its MIME type, and close, disconnect or consume resources
 * while swallowing failures. Swallowed failures and read bodies are logged only when
 * RequestExecutor debug mode is on. readString and readStringWithCharset both go through
 * readBytes, which always closes the content stream.
 */
package com.pelmetor.http;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.util.ByteArrayBuffer;

public class HttpUtils {
    public static String readStringWithCharset(HttpEntity entity, int bufferSize, Charset charset) throws UnsupportedEncodingException {
        // The whole body is read before decoding, and it is logged at VERBOSE with its byte count
        // only in debug mode.
        byte[] bytes = readBytes(entity, bufferSize);
        String body = new String(bytes, charset.name());
        if (RequestExecutor.getDebug())
            Logger.log(Log.VERBOSE, "WeHttp.Utils", "/*size="+bytes.length+"*/"+body);
        return body;
    }

    /**
     * Any exception from close is swallowed; it is logged as a warning only in debug mode.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                if (RequestExecutor.getDebug())
                    Log.w("WeHttp.Utils", e.getMessage(), e);
            }
        }
    }

    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                if (RequestExecutor.getDebug())
                    Log.w("WeHttp.Utils", e.getMessage(), e);
            }
        }
    }

    public static void consumeQuietly(HttpEntity entity) {
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                if (RequestExecutor.getDebug())
                    Log.w("WeHttp.Utils", e.getMessage(), e);
            }
        }
    }

    public static byte[] readBytes(HttpEntity entity, int bufferSize) {
        byte[] result = null;
        if (entity != null) {
            InputStream inputStream = null;
            try {
                inputStream = entity.getContent();
                if (inputStream != null) {
                    // The content length serves only as the buffer's starting capacity. An unknown
                    // (negative) or zero length falls back to bufferSize, so -1 with bufferSize
                    // 8192 starts at 8192, and the buffer grows as needed.
                    int inputLength = (int) entity.getContentLength();
                    final int length = (inputLength <= 0 ? bufferSize : inputLength);
                    ByteArrayBuffer buffer = new ByteArrayBuffer(length);
                    byte[] chunk = new byte[bufferSize];
                    int i;
                    // Reads until the end of the stream in chunks of at most bufferSize bytes,
                    // appending only the i bytes each read returned.
                    while ((i = inputStream.read(chunk)) != -1) {
                        buffer.append(chunk, 0, i);
                    }
                    result = buffer.toByteArray();
                }
            } catch (IOException e) {
                // The IOException leaves unchanged even though this method declares no checked
                // exceptions.
                throw sneakyThrow(e);
            } finally {
                closeQuietly(inputStream);
            }
        }
        // Null when the entity or its content stream is null.
        return result;
    }

    public static String readString(HttpEntity entity) throws UnsupportedEncodingException {
        // Reads in 8192-byte chunks and decodes the bytes as UTF-8.
        return readStringWithCharset(entity, 8192, RequestExecutor.UTF8); // 8K
    }

    public static String getMimeType(HttpEntity entity) {
        String mimeType = null;
        Header contentType = entity.getContentType();
        if (contentType != null) {
            // Takes the name of the first Content-Type element, so "text/html; charset=UTF-8"
            // gives "text/html". The result is null when the header is missing or has no elements.
            HeaderElement[] headerElements = contentType.getElements();
            if (headerElements.length > 0) {
                mimeType = headerElements[0].getName();
            }
        }
        return mimeType;
    }

    // Rethrows a checked exception as is, without wrapping it and without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so no ClassCastException happens here. The
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
