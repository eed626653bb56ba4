/*
 * Long-press handler that copies a user ID, fixed when the listener is built, to the system
 * clipboard through the legacy android.text.ClipboardManager, then confirms with a short toast
 * that includes the ID.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyUserIdListener implements View.OnLongClickListener {
    final ProfileEditFragment fragment;
    final String userId;

    CopyUserIdListener(ProfileEditFragment fragment, String userId) {
        super();
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override  // android.view.View$OnLongClickListener
    public boolean onLongClick(View v) {
        ClipboardManager cb = (ClipboardManager)this.fragment.getActivity().getSystemService("clipboard");
        cb.setText(this.userId);
        Toast.makeText(this.fragment.getActivity(), "用户ID[" + this.userId + "]已复制", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the view does no further long-click handling
        // after the copy.
        return true;
    }
}
