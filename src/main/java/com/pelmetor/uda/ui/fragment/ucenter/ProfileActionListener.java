/*
 * Click handler that delegates to the fragment's saveNickname, which does all reading and saving
 * of the nickname.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class ProfileActionListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    ProfileActionListener(ProfileEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        this.fragment.saveNickname();
    }
}
