/*
 * Drives a rebound spring system through repeated Handler posts. start stamps lastFrameTime and
 * posts the tick runnable, which loops the spring system and reposts itself until stop clears
 * running and removes it.
 */
package com.pelmetor.animation;

import android.os.Handler;
import android.os.SystemClock;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

// Handler-based ticker for API levels below 16.
class HandlerTicker extends SpringLooper {
    final Handler handler;
    final Runnable tickRunnable;

    boolean running;
    long lastFrameTime;

    public HandlerTicker(Handler handler) {
        this.handler = handler;
        tickRunnable = new HandlerTickRunnable(this);
    }

    public static SpringLooper create() {
        // new Handler() binds to the calling thread's Looper, so create must be called on a thread
        // that has one, such as the main thread.
        return new HandlerTicker(new Handler());
    }

    // mSpringSystem is protected in rebound's package; the tick runnable reads it through here.
    BaseSpringSystem springSystem() {
        return mSpringSystem;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            lastFrameTime = SystemClock.uptimeMillis();
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

}
