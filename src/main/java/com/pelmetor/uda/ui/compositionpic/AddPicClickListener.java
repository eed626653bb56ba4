package com.pelmetor.uda.ui.compositionpic;

import android.view.View;

/**
 * The add tile of the picture row: opens the camera/gallery dialog.
 */
class AddPicClickListener implements View.OnClickListener {
	final CompositionAnswerHost owner;

	AddPicClickListener(CompositionAnswerHost owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only the add tile gets this listener, and refreshPics shows that tile only while there
		// are fewer than three pictures.
		owner.showPhotoDialog();
	}
}
