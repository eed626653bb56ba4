/*
 * Second animation phase, run every 10 ms on the Timer that ProgressTimerTask starts: it draws the
 * secondary progress from the shared counter and increments it until the counter passes the deck's
 * unfamiliar ratio, then cancels that timer.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import java.util.TimerTask;

class SecondaryProgressTask extends TimerTask {
    ProgressTimerTask parentTask;

    SecondaryProgressTask(ProgressTimerTask parentTask) {
        this.parentTask = parentTask;
    }

        @Override
        public void run() {
            /* second progress */
            this.parentTask.owner.progressView.setSecondaryProgress(this.parentTask.owner.secondaryProgress++);
            if (this.parentTask.owner.secondaryProgress > this.parentTask.owner.inventoryCard.getUnfamiliarRatio()) {
                if (null != this.parentTask.owner.timer) {
                    try {
                        this.parentTask.owner.timer.cancel();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
                ;

                // The final animation is posted to the main thread only when the deck has
                // unfamiliar cards or a non-zero mastered ratio; a deck at 0% with no unfamiliar
                // cards ends without it.
                if (0 != this.parentTask.owner.inventoryCard.getUnfamiliar()
                        || 0 != this.parentTask.owner.inventoryCard.getMasteredRatio()) {
                    this.parentTask.owner.getApp().getMainHandler().post(new StartAnimationRunnable(this));
                }
            }
        }
    }
