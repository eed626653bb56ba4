/*
 * Puts the focus in the fragment's reply field and asks the input method to show the keyboard, so
 * typing can start at once.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReplyFocusClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    ReplyFocusClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.replyEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.replyEdit, 0);
    }
}
