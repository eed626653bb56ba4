/*
 * A spring system whose frames are driven by whichever platform ticker TickerFactory picks for the
 * running API level.
 */
package com.pelmetor.animation;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

public class AnimationDriver extends BaseSpringSystem {

    private AnimationDriver(SpringLooper ticker) {
        super(ticker);
    }

    public static AnimationDriver create() {
        return new AnimationDriver(TickerFactory.createTicker());
    }

}
