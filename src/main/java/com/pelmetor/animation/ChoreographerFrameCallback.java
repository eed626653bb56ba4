/*
 * Per-frame callback that advances the owning ticker's spring system by the milliseconds elapsed
 * since the last frame, then reposts itself while the ticker is running.
 */
package com.pelmetor.animation;

import android.os.SystemClock;
import android.view.Choreographer;

class ChoreographerFrameCallback implements Choreographer.FrameCallback {

    final ChoreographerTicker owner;

    ChoreographerFrameCallback(ChoreographerTicker owner) {
        this.owner = owner;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!owner.running) {
            return;
        }

        if (owner.springSystem() != null) {
            // Uses uptime milliseconds instead of frameTimeNanos, the same clock start uses to
            // stamp lastFrameTime.
            final long now = SystemClock.uptimeMillis();
            final long dt = now - owner.lastFrameTime;

            owner.springSystem().loop(dt);
            owner.lastFrameTime = now;
            // When the spring system is null, nothing is reposted and the frame loop ends.
            owner.choreographer.postFrameCallback(owner.frameCallback);
        }
    }
}
