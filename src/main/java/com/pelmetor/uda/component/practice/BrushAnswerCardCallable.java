/*
 * Callable that calls reset on its BrushPractice, which opens the answer card dialog, and returns
 * null.
 */
package com.pelmetor.uda.component.practice;

import java.util.concurrent.Callable;

class BrushAnswerCardCallable implements Callable {

    final BrushPractice owner;

    BrushAnswerCardCallable(BrushPractice owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        owner.reset();
        return null;
    }
}
