/*
 * Builds a multipart/form-data POST body. The constructor fixes the URL, method, timeouts and a
 * boundary, and declares that boundary in the Content-Type header. BaseRequest later sets the
 * output stream and calls finish(), which writes the parts. Each non-null map entry becomes one
 * part that opens with the boundary line. File values carry a filename and a guessed content type
 * and are copied from disk, while other values are written as their String.valueOf text.
 */
package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * multipart/form-data的POST请求，用于上传文件：File值作为文件上传，其他值作为文本字段。
 */
public class FormPostRequest extends HttpRequest {
    /**
     * Multipart lines end in CR LF; the same terminator separates a part's headers from its
     * content and closes each part.
     */
    private static final String LINE_END = "\r\n";
    private final Map<String, ?> parameters;
    private final String boundary;

    /**
     * Null values are left out of the form.
     */
    public FormPostRequest(String url, Map<String, ?> parameters) {
        this.parameters = parameters;
        // The boundary is the hex form of the creation time in milliseconds, and the header below
        // and every part use this one string.
        this.boundary = "----WeHttpBoundary" + Long.toHexString(System.currentTimeMillis());
        setUrl(url);
        setMethod("POST");
        // These are 8 s to connect and 10 s to read, since BaseRequest hands them to the
        // connection, which counts milliseconds.
        setConnectTimeout(8000);
        setReadTimeout(10000);
        setDoInput(true);
        setDoOutput(true);
        addHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * Writes each part to the connection's output stream; files are streamed from disk.
     */
    @Override
    public void finish() throws IOException {
        OutputStream out = getOutputStream();
        String encoding = getEncoding();
        for (Map.Entry<String, ?> entry : parameters.entrySet()) {
            Object value = entry.getValue();
            // A null value gets no part at all, not an empty one.
            if (value == null)
                continue;
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append(LINE_END);
            if (value instanceof File) {
                File file = (File) value;
                // The type is guessed from the file name's extension; with no guess the part falls
                // back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                        .append("\"; filename=\"").append(file.getName()).append('"').append(LINE_END);
                head.append("Content-Type: ").append(type != null ? type : "application/octet-stream").append(LINE_END);
                head.append(LINE_END);
                // The head goes out before the file bytes, and the blank line just appended ends
                // the part's headers.
                out.write(head.toString().getBytes(encoding));
                InputStream in = new FileInputStream(file);
                try {
                    // The file is copied in 8 KiB chunks, so it is never held in memory whole.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    // The file is closed even when a read or write fails; the exception still
                    // leaves finish().
                    in.close();
                }
            } else {
                head.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"').append(LINE_END);
                head.append("Content-Type: text/plain; charset=").append(encoding).append(LINE_END);
                head.append(LINE_END);
                head.append(String.valueOf(value));
                out.write(head.toString().getBytes(encoding));
            }
            // This CR LF follows the content so that the next boundary line starts on a line of
            // its own.
            out.write(LINE_END.getBytes(encoding));
        }
        // The closing delimiter is the boundary with two trailing dashes. It is written even when
        // every value was null, giving a body with no parts.
        out.write(("--" + boundary + "--" + LINE_END).getBytes(encoding));
        out.flush();
    }
}
