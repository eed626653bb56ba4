/*
 * Posted by SecondaryProgressTask to run on the main thread, where it starts the fragment's
 * progress animation on the ring view.
 */
package com.pelmetor.uda.ui.fragment.inventory;

class StartAnimationRunnable implements Runnable {
    SecondaryProgressTask parentTask;

    StartAnimationRunnable(SecondaryProgressTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        this.parentTask.parentTask.owner.progressView.startAnimation(parentTask.parentTask.owner.progressAnimation);
    }
}
