/*
 * Closes the given dialog on click and swallows any exception from dismiss, so the click never
 * fails.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final CompositionAnswerHost owner;
	final Dialog dialog;

	DialogDismissListener(CompositionAnswerHost owner, Dialog dialog) {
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
