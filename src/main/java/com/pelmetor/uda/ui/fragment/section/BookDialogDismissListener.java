/*
 * Clears the book-name label's selected state when the book dialog closes, undoing the highlight
 * showBookDialog set when it opened.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.content.DialogInterface;

class BookDialogDismissListener implements DialogInterface.OnDismissListener {
    final ScheduleFragment fragment;

    BookDialogDismissListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.bookNameView.setSelected(false);
    }
}
