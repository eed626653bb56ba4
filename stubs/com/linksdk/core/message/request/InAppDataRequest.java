// Stand-in for the deep-link SDK (com.linksdk.core): the in-app data request, answered by
// com.c.a.message.impl.InAppDataMessage; sent as the in-app check request is.
package com.linksdk.core.message.request;

import com.c.a.callback.JsonMessageHandler;
import com.c.a.message.ServerResponseMessage;
import com.c.a.message.impl.InAppDataMessage;

public class InAppDataRequest extends InAppCheckRequest {

    public InAppDataRequest(String url, JsonMessageHandler handler) {
        super(url, handler);
    }

    @Override
    public ServerResponseMessage createResponse() {
        return new InAppDataMessage(this);
    }
}
