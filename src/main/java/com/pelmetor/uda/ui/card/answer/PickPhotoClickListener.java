/*
 * Dismisses the photo-source dialog, ignoring any failure, then opens gallery picking through
 * CompositionCard.pickFromGallery.
 */
package com.pelmetor.uda.ui.card.answer;

import android.app.Dialog;
import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {

	final CompositionCard owner;
	final Dialog dialog;

	PickPhotoClickListener(CompositionCard owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
		owner.pickFromGallery();
	}
}
