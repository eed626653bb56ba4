/*
 * Feeds a raw reply straight into the response of an in-app check request. It then checks that the
 * JSON string held in inapp_data is stored on the shared SessionManager and reaches the request's
 * handler.
 */
package com.c.a.message.impl;

import static org.junit.Assert.assertEquals;

import com.c.a.callback.JsonMessageHandler;
import com.c.a.message.ServerResponseMessage;
import com.linksdk.core.SessionManager;
import com.linksdk.core.message.request.InAppCheckRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppCheckMessageTest {
    /**
     * Collects what the handler receives; an error shows up with an error: prefix and fails the
     * final comparison.
     */
    private final StringBuilder delivered = new StringBuilder();

    @Test
    public void inAppCheckReplyUpdatesTheSessionAndReachesTheHandler() throws Exception {
        InAppCheckRequest request = new InAppCheckRequest("http://127.0.0.1/v2/inappcheck", new JsonMessageHandler() {
            @Override
            public void handleJson(JSONObject data) {
                delivered.append(data);
            }

            @Override
            public void handleError(String error) {
                delivered.append("error:").append(error);
            }
        });
        ServerResponseMessage reply = request.getResponse();

        reply.handleResponse("{\"inapp_data\":\"{\\\"lesson\\\":7}\"}".getBytes("UTF-8"));
        reply.onComplete();

        assertEquals("{\"lesson\":7}", SessionManager.getInstance().getInAppData());
        assertEquals("{\"lesson\":7}", delivered.toString());
    }
}
