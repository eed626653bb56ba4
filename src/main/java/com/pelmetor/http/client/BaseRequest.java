package com.pelmetor.http.client;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.HttpUtils;
import com.pelmetor.http.RequestExecutor;
import com.pelmetor.http.ResponseHandler;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnknownStatusException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 基于HttpURLConnection的请求执行器：发送请求，把响应（任何状态码）交给ResponseHandler处理。
 */
public class BaseRequest extends RequestExecutor {
    /**
     * Null until set; only https connections use it.
     */
    private SSLSocketFactory socketFactory;

    /**
     * Used for https connections when set; otherwise the platform default applies.
     */
    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * Sends no User-Agent of its own; subclasses set theirs here. Runs before the request's own
     * headers are applied, so a request header of the same name wins.
     */
    protected void addUserAgentHeader(HttpURLConnection conn, HttpRequest params) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T execute(HttpRequest request, ResponseHandler responseHandler) throws HttpException, IOException {
        // openConnection does not connect yet. Every setting below must come before
        // getOutputStream or getResponseCode, which open the connection.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            if (socketFactory != null && conn instanceof HttpsURLConnection)
                ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            conn.setDoInput(request.getDoInput());
            conn.setDoOutput(request.getDoOutput());
            conn.setUseCaches(false);
            addUserAgentHeader(conn, request);
            // Keys and values go through String.valueOf, so a null header value is sent as the
            // text "null".
            Map headers = request.getHeaders();
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    // setRequestProperty replaces an earlier value of the same name. This is why
                    // these headers override the user agent.
                    conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }

            // The request writes its own body through finish().
            if (request.getDoOutput()) {
                // This connects, so all headers must already be set.
                OutputStream out = conn.getOutputStream();
                try {
                    request.setOutputStream(out);
                    request.finish();
                } finally {
                    // The stream is closed even when finish throws, and closing it completes the
                    // request body.
                    HttpUtils.closeQuietly(out);
                }
            }

            HttpResponse response = createResponse(conn);
            try {
                // The cast is unchecked: a handler result of the wrong type fails at the caller's
                // assignment, not here.
                return (T) responseHandler.handle(request, response);
            } finally {
                // The body is drained even when the handler throws; disconnect runs only after
                // that.
                HttpUtils.consumeQuietly(response.getEntity());
            }
        } finally {
            HttpUtils.disconnectQuietly(conn);
        }
    }

    /**
     * Status line, headers and body of the connection as an HttpResponse. Error statuses carry the
     * error body, so the handler can read the server's message.
     */
    private HttpResponse createResponse(HttpURLConnection conn) throws IOException, UnknownStatusException {
        // getResponseCode returns -1 when the reply is not valid HTTP.
        int statusCode = conn.getResponseCode();
        if (statusCode < 0) {
            // Not a valid HTTP reply.
            throw new UnknownStatusException() {
            };
        }
        BasicHttpResponse response = new BasicHttpResponse(
                new BasicStatusLine(HttpVersion.HTTP_1_1, statusCode, conn.getResponseMessage()));
        for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
            // The null key holds the status line.
            if (field.getKey() == null)
                continue;
            for (String value : field.getValue())
                response.addHeader(field.getKey(), value);
        }

        // getInputStream throws for statuses of 400 and above, so the error stream is read
        // instead.
        InputStream content = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
        BasicHttpEntity entity = new BasicHttpEntity();
        // An error reply without a body has no error stream: it is handed on as an empty body.
        entity.setContent(content != null ? content : new ByteArrayInputStream(new byte[0]));
        // The length is -1 when the server sends none.
        entity.setContentLength(conn.getContentLength());
        entity.setContentType(conn.getContentType());
        entity.setContentEncoding(conn.getContentEncoding());
        response.setEntity(entity);
        return response;
    }
}
