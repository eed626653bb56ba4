/*
 * Runnable that AnswerCardDialog posts to report a tapped question after a delay; the record is
 * set before each post.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.report.AnswerRecord;

class SelectItemRunnable implements Runnable {
    final AnswerCardDialog dialog;
    private AnswerRecord item;

    SelectItemRunnable(AnswerCardDialog dialog) {
        this.dialog = dialog;
    }

    public void setItem(AnswerRecord item) {
        this.item = item;
    }

    @Override
    public void run() {
        // The listener is read when run executes, so clearing it during the delay skips the
        // callback.
        if (dialog.listener != null && item != null) {
            dialog.listener.onItemSelected(item);
        }
    }
}
