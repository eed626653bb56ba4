/*
 * Tracks the send state of one message: a retry counter, a single pending-send slot and a snapshot
 * of a shared sequence. Calling incrementSequence marks every message whose snapshot came before
 * it as stale, until takeSnapshot is called again.
 */
package com.c.a.message;

public class RetryableMessage {
    private static volatile int sequence = 0;
    private int snapshot;
    private int retryCount = 0;
    private int pending = 0;
    protected int messageType;
    public synchronized static void incrementSequence() {
        sequence++;
    }

    public RetryableMessage() {
        takeSnapshot();
    }

    public synchronized boolean tryIncrementRetry() {
        // Counting starts at 0 and increments are allowed while the count is 20 or less, so 21
        // calls succeed and the count ends at 21; after that each call returns false.
        if (retryCount > 20) {
            return false;
        } else {
            retryCount++;
            return true;
        }
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    /** Allows only one pending send until it is released. */
    public synchronized boolean tryAcquire() {
        if (pending > 0) {
            return false;
        }
        else {
            pending++;
            return true;
        }
    }
    public synchronized int getPending() {
        return pending;
    }

    public synchronized void release() { pending = 0; }

    public void takeSnapshot() { this.snapshot = sequence; }

    /** It is stale once the shared sequence has changed since the snapshot. */
    public boolean isStale() { return sequence != snapshot; }

    public void onComplete() { }
}
