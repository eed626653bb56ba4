package com.c.a.message;

import java.io.UnsupportedEncodingException;

import com.linksdk.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <code>ServerHttpRespJsonMessage</code> represents the base class for
 * JSON type HTTP responses from the server.
 *
 */
public abstract class ServerJsonMessage extends ServerResponseMessage {
    private JSONObject json = null;

    public ServerJsonMessage(ServerRequestMessage context) {
        super(context);
    }

    /** Interface for handling server response. */
    public abstract void handleJson(JSONObject json) throws JSONException;

    @Override
    public void handleResponse(byte[] data) {
        // An error recorded earlier wins, so the body is not parsed over it.
        if (!isSuccess()) {
            return;
        }

        // A null body means no response arrived, as opposed to an empty one.
        if (data == null) {
            setError("Cannot access server. Please check your network connectivity.");
        } else {
            String error;

            try {
                if (data.length != 0) {
                    // For a cached response the raw text stays here and is passed to setError
                    error = new String(data, "UTF-8");

                    if (!isCached()) {
                        JSONTokener token = new JSONTokener(error);
                        Object resp = token.nextValue();

                        // Anything other than a JSONObject is handled as an empty one
                        if (resp != null && resp instanceof JSONObject) {
                            json = (JSONObject) resp;
                            handleJson(json);
                        } else {
                            // Empty JSON
                            handleJson(new JSONObject());
                        }
                        // Parsing succeeded, so nothing is recorded and the message stays
                        // successful.
                        error = null;
                    }
                } else {
                    // An empty body counts as success, and handleJson is not called.
                    error = null;
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                // A JSONException thrown by a subclass handleJson also lands here, so handler
                // failures read as communication errors.
                Logger.debug("ServerHttpRespJsonMessage", Logger.getStackTraceString(e));
                error = "Server communication error. Please retry it later.";
            }

            // Passing null leaves the state unchanged, because setError keeps only the first
            // value.
            setError(error);
        }
    }

    @Override
    public String toString() {
        // json is set only when the body parsed to a JSON object.
        return (json != null ? json.toString() : super.toString());
    }
}
