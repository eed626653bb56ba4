/*
 * When run, finishes the UCoinAnimateActivity given to its constructor, which it keeps a reference
 * to.
 */
package com.pelmetor.uda.ui.activity;

class FinishRunnable implements Runnable {

    final UCoinAnimateActivity activity;

    FinishRunnable(UCoinAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
