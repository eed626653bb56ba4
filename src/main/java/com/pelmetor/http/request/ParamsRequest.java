package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POST请求，请求体为表单参数或一段文本。
 */
public class ParamsRequest extends HttpRequest {
    private Map<String, String> parameters;
    private String body;
    /**
     * Encoded once, in prepare; finish only writes these bytes.
     */
    private byte[] content;

    /**
     * The parameters are sent as an application/x-www-form-urlencoded body; null values are left
     * out.
     */
    public ParamsRequest(String url, Map<String, String> parameters) {
        this.parameters = parameters;
        init(url);
    }

    /**
     * The text is sent as the body as it is; subclasses add its Content-Type.
     */
    public ParamsRequest(String url, String body) {
        this.body = body;
        init(url);
    }

    private void init(String url) {
        setUrl(url);
        setConnectTimeout(8000);
        setReadTimeout(10000);
        setDoInput(true);
        setDoOutput(true);
        // This call runs from the constructor. An overriding prepare therefore runs before the
        // subclass's own fields are initialized.
        prepare(getEncoding());
    }

    /**
     * Runs once, from the constructor: chooses the method and encodes the body with the encoding,
     * so a later setEncoding does not change what is sent.
     */
    protected void prepare(String encoding) {
        setMethod("POST");
        try {
            if (parameters != null) {
                // For example, {a: "x y", b: "1&2"} encodes to "a=x+y&b=1%262".
                content = encodeForm(parameters, encoding).getBytes(encoding);
                addHeader("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
            } else {
                // A post without parameters (a null map) sends an empty body.
                content = body == null ? new byte[0] : body.getBytes(encoding);
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name makes the constructor throw IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private static String encodeForm(Map<String, String> parameters, String encoding) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() == null)
                continue;
            // The separator goes only between kept entries, so skipped null values leave no stray
            // '&'.
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), encoding));
            form.append('=');
            form.append(URLEncoder.encode(entry.getValue(), encoding));
        }
        return form.toString();
    }

    /**
     * Writes the encoded body to the connection's output stream.
     */
    @Override
    public void finish() throws IOException {
        OutputStream out = getOutputStream();
        // The content may be empty, and then no bytes are written.
        out.write(content);
        out.flush();
    }
}
