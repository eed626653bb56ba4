/*
 * Forwards each click to the owning ProfileEditFragment's saveSignature method and holds no state
 * of its own.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class ProfileEditActionListener implements View.OnClickListener {

	final ProfileEditFragment fragment;

	ProfileEditActionListener(ProfileEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.saveSignature();
	}
}
