package com.c.a.message;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import com.linksdk.core.util.Base64Util;

/**
 * <code>ServerRequestMessage</code> represents the HTTP request message
 * for sending to the server.
 * ServerRequestMessage creates corresponding response handler to handle
 * the server response.
 */
public abstract class ServerRequestMessage extends RetryableMessage {
    ServerResponseMessage response;

    private String username = null;

    private String password = null;

    /**
     * createResponse runs from this constructor before subclass fields are initialized, so it must
     * not rely on them.
     */
    public ServerRequestMessage() {
        super();
        initResponse();
    }

    private void initResponse() {
        // Message type of a request
        messageType = 1;
        response = createResponse();
    }

    /** Interface for creating HTTP response handler. */
    public abstract ServerResponseMessage createResponse();

    /** Interface for determining whether this request is ready to queue and send. */
    public abstract boolean isReady();

    public abstract String getMethod();

    public abstract String getUrl();

    public abstract int writeBody(OutputStream outputStream);
    /** Returns the response handler created for this request. */
    public ServerResponseMessage getResponse() { return response; }
    /**
     * Applies HTTP Basic Authentication to the HTTP connection
     *
     * @param conn the HTTP header was set here
     */

    public void applyAuth(HttpURLConnection conn) {

        // The header is added only when both username and password are non-empty. Otherwise the
        // request goes out without it.
        if (username != null && username.length() > 0) {
            if (password != null && password.length() > 0) {
                try {
                    // For user "a" and password "b" the text before encoding is "a:b".
                    String userpass = username + ":" + password;
                    byte[] encoded= Base64Util.encode(userpass.getBytes("utf-8"), 2);
                    String encodedString=new String(encoded,"utf-8");
                    conn.setRequestProperty("Authorization", "Basic " + encodedString);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
