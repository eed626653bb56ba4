// Stand-in for the deep-link SDK (com.linksdk.core): the in-app data request, answered by
// com.c.a.message.impl.InAppDataMessage.
package com.linksdk.core.message.request;

import com.c.a.callback.JsonMessageHandler;
import com.c.a.message.ServerRequestMessage;
import com.c.a.message.ServerResponseMessage;
import com.c.a.message.impl.InAppDataMessage;

import java.io.OutputStream;

public class InAppDataRequest extends ServerRequestMessage {
    private final String url;
    private final JsonMessageHandler handler;

    public InAppDataRequest(String url, JsonMessageHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    public JsonMessageHandler getHandler() {
        return handler;
    }

    @Override
    public ServerResponseMessage createResponse() {
        return new InAppDataMessage(this);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getUrl() {
        return url;
    }

    /** The request carries no body. */
    @Override
    public int writeBody(OutputStream outputStream) {
        return 0;
    }
}
