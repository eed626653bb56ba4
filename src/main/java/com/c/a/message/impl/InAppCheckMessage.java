/*
 * Reads the inapp_data field of an in-app check response, and on completion updates the session
 * and calls the request's handler. onComplete uses what handleJson stored, which stays null when
 * the field is absent.
 */
package com.c.a.message.impl;

import com.linksdk.core.SessionManager;
import com.c.a.message.ServerRequestMessage;
import com.c.a.message.ServerJsonMessage;
import com.linksdk.core.message.request.InAppCheckRequest;
import com.linksdk.core.util.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>InAppCheckMessage</code> represents the HTTP response from
 * the server, for the in-app check request.
 *
 */
public class InAppCheckMessage extends ServerJsonMessage {

    private JSONObject inAppData;

    public InAppCheckMessage(ServerRequestMessage context) { super(context); }

    @Override
    public void handleJson(JSONObject json) throws JSONException {

        // The field holds JSON as a string, so it is read as text and turned into an object
        // through DataUtils.toJsonObject.
        if (json.has("inapp_data")) {
            inAppData = DataUtils.toJsonObject(json.getString("inapp_data"));
        }
    }

    public JSONObject getInAppData(){

        return inAppData;
    }

    @Override
    public void onComplete() {
        if (isSuccess()) {

            // Pending params are cleared on success even when no in-app data came back.
            SessionManager.getInstance().setPendingParams("");

            if(getInAppData() != null) {
                SessionManager.getInstance().setInAppData(getInAppData().toString());
            }

            if (((InAppCheckRequest) getRequest()).getHandler() != null) {
                // Latency is measured from DataUtils.startTime to now and recorded only when a
                // handler exists; for example, start 1000 and now 1250 store 250.
                long time = System.currentTimeMillis();
                DataUtils.latencies.put(time - DataUtils.startTime);
                ((InAppCheckRequest) getRequest()).getHandler().handleJson(getInAppData());
            }

        } else {
            // On failure the handler gets the error text stored on this response, if a handler is
            // set.
            if (((InAppCheckRequest) getRequest()).getHandler() != null) {
                ((InAppCheckRequest) getRequest()).getHandler().handleError(getError());
            }
        }
    }
}
