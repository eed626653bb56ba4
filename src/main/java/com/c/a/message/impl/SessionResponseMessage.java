package com.c.a.message.impl;

import com.c.a.message.ServerRequestMessage;
import com.c.a.message.ServerJsonMessage;
import com.linksdk.core.util.Logger;

import org.json.JSONObject;

/**
 * <code>SessionResponseMessage</code> represents the HTTP response from
 * the server for the session request.
 *
 */
public class SessionResponseMessage extends ServerJsonMessage {
    public SessionResponseMessage(ServerRequestMessage context) {
        super(context);
    }

    /**
     * The body is still parsed, so malformed JSON records an error even though nothing is read.
     */
    @Override
    public void handleJson(JSONObject json) {
        // Do nothing
    }

    @Override
    public void onComplete() {
        // Logged whether or not the response succeeded.
        Logger.info("DeepShareImpl", "Linkora session closed");
    }
}
