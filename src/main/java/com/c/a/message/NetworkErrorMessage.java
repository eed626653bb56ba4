/*
 * Holds a network failure for a retryable message as a code and reason pair. As an unlimited-retry
 * message it reports a retry count of Integer.MAX_VALUE, and on completion it only writes both
 * numbers to the debug log.
 */
package com.c.a.message;

import com.linksdk.core.util.Logger;

public class NetworkErrorMessage extends UnlimitedRetryMessage {
    private final int code;
    private final int reason;
    private final RetryableMessage source;

    public NetworkErrorMessage(RetryableMessage source, int code, int reason) {
        this.code = code;
        this.reason = reason;
        this.source = source;
    }

    public int getCode() { return code; }

    public int getReason() { return reason; }

    @Override
    public void onComplete() {
        Logger.debug("DeepShareImpl", "Network error " + getCode() + " " + getReason());
    }

    @Override
    public String toString() {
        return "ServerNetworkError " + code + " " + reason;
    }
}
