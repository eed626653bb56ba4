/*
 * Infers the soft keyboard from the gap between the window's root height and the content view's
 * height. On the change from shown to hidden, it drops the reply target and turns focusAllowed
 * back on.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentFragment fragment;
    final View rootView;

    KeyboardLayoutListener(CommentFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // For example, a root of 1920 and content of 1100 give 820, read as shown; a gap of 100 or
        // less is read as hidden.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff > 100) {
            fragment.keyboardVisible = true;
        } else if (fragment.keyboardVisible) {
            fragment.keyboardVisible = false;
            // The reset runs before focusAllowed is set, so the close that follows opening the
            // picker or camera keeps the target.
            fragment.resetReplyTarget();
            fragment.focusAllowed = true;
        }
    }
}
