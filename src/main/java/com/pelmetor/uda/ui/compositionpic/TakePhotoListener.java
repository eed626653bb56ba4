package com.pelmetor.uda.ui.compositionpic;

import android.app.Dialog;
import android.view.View;

/**
 * A choice of the photo dialog: closes it and runs CompositionAnswerHost.takePhoto.
 */
class TakePhotoListener implements View.OnClickListener {
	final CompositionAnswerHost owner;
	final Dialog dialog;

	TakePhotoListener(CompositionAnswerHost owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			// Closes the dialog before starting the camera, whatever the dismiss call does.
			dialog.dismiss();
		} catch (Exception e) {
		}
		owner.takePhoto();
	}
}
