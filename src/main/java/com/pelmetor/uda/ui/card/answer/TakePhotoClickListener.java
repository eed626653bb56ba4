/*
 * Dismisses the photo-source dialog, ignoring any failure, then calls CompositionCard.takePhoto to
 * launch the camera.
 */
package com.pelmetor.uda.ui.card.answer;

import android.app.Dialog;
import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

	final CompositionCard owner;
	final Dialog dialog;

	TakePhotoClickListener(CompositionCard owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
		owner.takePhoto();
	}
}
