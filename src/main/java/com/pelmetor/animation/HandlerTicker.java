package com.pelmetor.animation;

import android.os.Handler;
import android.os.SystemClock;

import com.a.a.i;

// Handler-based ticker for API levels below 16.
class HandlerTicker extends i {
    final Handler handler;
    final Runnable tickRunnable;

    boolean running;
    long lastFrameTime;

    /**
     * Unlike Choreographer, posts run as soon as the queue allows, not in step with frames.
     */
    public HandlerTicker(Handler handler) {
        this.handler = handler;
        tickRunnable = new HandlerTickRunnable(this);
    }

    public static i create() {
        // new Handler() binds to the calling thread's Looper, so call it on such a thread.
        return new HandlerTicker(new Handler());
    }

    @Override
    public void a() {
        if (!running) {
            running = true;
            lastFrameTime = SystemClock.uptimeMillis();
            // Removing first keeps at most one queued tick.
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        }
    }

    @Override
    public void b() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

}
