/*
 * Reads the inapp_data field of an in-app data response, and on completion stores it in the
 * session and calls the request's handler. onComplete uses what handleJson stored, which stays
 * null when the field is absent, and then no session data is written.
 */
package com.c.a.message.impl;

import com.linksdk.core.SessionManager;
import com.c.a.message.ServerRequestMessage;
import com.c.a.message.ServerJsonMessage;
import com.linksdk.core.message.request.InAppDataRequest;
import com.linksdk.core.util.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>InAppDataMessage</code> represents the HTTP response from
 * the server, for getting in-app data.
 *
 */
public class InAppDataMessage extends ServerJsonMessage {

    private JSONObject inAppData;

    public InAppDataMessage(ServerRequestMessage context) { super(context); }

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

            SessionManager.getInstance().setPendingParams("");

            // When the session's launch type is 1, the same data is also saved as install data,
            // before it is saved as in-app data.
            if(SessionManager.getInstance().getLaunchType() == 1 && getInAppData() != null){
                SessionManager.getInstance().setInstallData(getInAppData().toString());
            }

            if(getInAppData() != null) {
                SessionManager.getInstance().setInAppData(getInAppData().toString());
            }

            if (((InAppDataRequest) getRequest()).getHandler() != null) {
                // Latency is measured from DataUtils.startTime to now and recorded only when a
                // handler exists; for example, start 500 and now 820 store 320.
                long time = System.currentTimeMillis();
                DataUtils.latencies.put(time - DataUtils.startTime);
                ((InAppDataRequest) getRequest()).getHandler().handleJson(getInAppData());
            }

        } else {
            // On failure the handler gets the error text stored on this response, and the session
            // is left unchanged.
            if (((InAppDataRequest) getRequest()).getHandler() != null) {
                ((InAppDataRequest) getRequest()).getHandler().handleError(getError());
            }
        }
    }
}
