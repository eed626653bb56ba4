package com.pelmetor.uda.ui;

import android.view.View;

/**
 * Tapping the positive button runs the builder's positive listener, then closes the dialog.
 */
class AlertPositiveClickListener implements View.OnClickListener {
	
	final AlertDialog2 dialog;
	
	AlertPositiveClickListener(AlertDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.config.positiveListener != null) {
			dialog.config.positiveListener.onClick(v);
		}
		dialog.dismiss();
	}
	
}
