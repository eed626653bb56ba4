/*
 * Runnable that advances the owning ticker's spring system by elapsed uptime milliseconds and
 * reposts itself to the ticker's handler while running is set.
 */
package com.pelmetor.animation;

import android.os.SystemClock;

class HandlerTickRunnable implements Runnable {

    final HandlerTicker owner;

    HandlerTickRunnable(HandlerTicker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.running) {
            return;
        }

        if (owner.springSystem() != null) {
            final long now = SystemClock.uptimeMillis();
            final long dt = now - owner.lastFrameTime;

            owner.springSystem().loop(dt);
            owner.lastFrameTime = now;
            // A post with no delay runs again as soon as the looper reaches it.
            owner.handler.post(owner.tickRunnable);
        }
    }
}
