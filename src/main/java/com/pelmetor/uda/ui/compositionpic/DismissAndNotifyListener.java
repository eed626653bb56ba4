/*
 * Dismisses the dialog, swallowing any failure, then always calls onDialogDismissed so the host is
 * notified even if dismiss threw.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.app.Dialog;
import android.view.View;

class DismissAndNotifyListener implements View.OnClickListener {
	final CompositionAnswerHost owner;
	final Dialog dialog;

	DismissAndNotifyListener(CompositionAnswerHost owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}

		owner.onDialogDismissed();
	}
}
