/*
 * Runs on the fragment's Timer thread every 10 ms, drawing the shared counter as the mastered
 * percentage and then incrementing it. Once the counter passes the deck's mastered ratio, for
 * example reaching 41 after drawing 40%, it cancels the current timer and starts
 * SecondaryProgressTask on a new Timer with no delay.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * animates the mastered progress, then starts the secondary progress
 */
class ProgressTimerTask extends TimerTask {
    InventoryProFragment owner;

    ProgressTimerTask(InventoryProFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.progressView.setInnerText(owner.animatedProgress + "%");
        this.owner.progressView.setProgress(owner.animatedProgress++);
        if (this.owner.animatedProgress > this.owner.inventoryCard.getMasteredRatio()) {
            try {
                if (null != this.owner.timer) {
                    this.owner.timer.cancel();
                }
            } catch (IllegalStateException ex) { ex.printStackTrace(); };

            this.owner.timer = new Timer();
            this.owner.timer.schedule(new SecondaryProgressTask(this), 0, 10);
        }
    }
}
