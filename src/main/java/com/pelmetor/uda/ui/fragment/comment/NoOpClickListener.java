/*
 * Click listener that ignores taps, set on views that should consume them without any action.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    NoOpClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
