package com.c.a.message;

public abstract class ServerResponseMessage extends RetryableMessage {
    /** The request this HTTP response is mapped to. */
    protected ServerRequestMessage request;

    private String error = null;

    private boolean cached = false;

    public String getError() { return error; }

    /**
     * The first error sticks. Later calls never replace it, including calls with null.
     */
    public void setError(String error) {
        if (this.error == null) {
            this.error = error;
        }
    }

    public void setCached(boolean cached) { this.cached = cached; }

    public ServerResponseMessage(ServerRequestMessage request) {
        // Message type of a response
        messageType = 2;
        this.request = request;
    }

    /** Handles the response from a server and calls API callbacks. */
    public abstract void handleResponse(byte[] data);

    public boolean isCached() { return cached; }

    /**
     * True until some error has been recorded.
     */
    public boolean isSuccess() { return error == null; }

    public ServerRequestMessage getRequest() { return request; }

    @Override
    public String toString() {
        // Needs a non-null request.
        return "ServerHttpRespMessage from " + request.getClass().getSimpleName();
    }
}
