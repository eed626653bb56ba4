package com.pelmetor.animation;

import com.a.a.a_2;
import com.a.a.i;

public class AnimationDriver extends a_2 {

    private AnimationDriver(i ticker) {
        super(ticker);
    }

    /**
     * Both ticker kinds need to be created on a thread with a Looper.
     */
    public static AnimationDriver create() {
        return new AnimationDriver(TickerFactory.createTicker());
    }

}
