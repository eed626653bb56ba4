package com.c.a.callback;

import org.json.JSONObject;

/**
 * <code>JsonMessageHandler</code> provides a callback method for when a JSON
 * message is processed asynchronously by the server.
 *
 */
public interface JsonMessageHandler extends BaseCallback {
    /** Callback method for successfully getting a response. */
    public void handleJson(JSONObject data);
}
