/*
 * Closes the owning ProfileEditFragment's signature dialog on click and ignores any exception the
 * dismissal throws.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ProfileEditFragment fragment;

	DismissClickListener(ProfileEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			this.fragment.signatureDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
