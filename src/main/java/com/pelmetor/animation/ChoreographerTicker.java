/*
 * Drives a rebound spring system from Choreographer frames. start stamps the start time and posts
 * the shared frame callback, which loops the spring system with each frame's elapsed time and
 * reposts itself. stop clears running and removes that callback. The running and lastFrameTime
 * fields are shared with the callback, which reads and updates them.
 */
package com.pelmetor.animation;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

@TargetApi(16)
class ChoreographerTicker extends SpringLooper {

    final Choreographer.FrameCallback frameCallback;
    final Choreographer choreographer;

    boolean running;
    long lastFrameTime;

    public ChoreographerTicker(Choreographer choreographer) {
        this.choreographer = choreographer;
        frameCallback = new ChoreographerFrameCallback(this);
    }

    public static ChoreographerTicker create() {
        return new ChoreographerTicker(Choreographer.getInstance());
    }

    // mSpringSystem is protected in rebound's package; the frame callback reads it through here.
    BaseSpringSystem springSystem() {
        return mSpringSystem;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            lastFrameTime = SystemClock.uptimeMillis();
            // Removing before posting leaves this ticker's callback queued once.
            choreographer.removeFrameCallback(frameCallback);
            choreographer.postFrameCallback(frameCallback);
        }
    }

    @Override
    public void stop() {
        running = false;
        choreographer.removeFrameCallback(frameCallback);
    }

}
