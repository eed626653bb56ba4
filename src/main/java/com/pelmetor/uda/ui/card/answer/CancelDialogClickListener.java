/*
 * Closes the photo-source dialog when its cancel button is clicked, and swallows any exception
 * from dismiss so the click never fails.
 */
package com.pelmetor.uda.ui.card.answer;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	final CompositionCard owner;
	final Dialog dialog;

	CancelDialogClickListener(CompositionCard owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
}
