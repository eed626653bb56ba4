package com.c.a.message;

public class UnlimitedRetryMessage extends RetryableMessage {
    public UnlimitedRetryMessage() {
        // Message type without a retry limit
        messageType = 3;
    }
    /**
     * Reports Integer.MAX_VALUE no matter how many retries were counted.
     */
    @Override
    public int getRetryCount() { return Integer.MAX_VALUE; }
}
