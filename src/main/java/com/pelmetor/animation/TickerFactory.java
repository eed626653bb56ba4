/*
 * Picks the Choreographer-based ticker on API 16 and above, and the Handler-based one otherwise.
 */
package com.pelmetor.animation;

import android.os.Build;

import com.facebook.rebound.SpringLooper;

abstract class TickerFactory {

    public static SpringLooper createTicker() {
            return Build.VERSION.SDK_INT >= 16 ? ChoreographerTicker.create() : HandlerTicker.create();
    }
}
