/*
 * Adapts an ExerciseItem to a Callable: each call runs the item's reset() and returns null, and
 * pagers hand it to PageEndListener.
 */
package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.report.ExerciseItem;

import java.util.concurrent.Callable;

class ReloadCallable implements Callable {

    final ExerciseItem component;

    ReloadCallable(ExerciseItem component) {
        this.component = component;
    }

    @Override
    public Object call() {
        component.reset();

        return null;
    }
}
