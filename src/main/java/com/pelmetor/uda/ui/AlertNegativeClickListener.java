package com.pelmetor.uda.ui;

import android.view.View;

/**
 * Tapping the negative button runs the builder's negative listener, then closes the dialog.
 */
class AlertNegativeClickListener implements View.OnClickListener {
	
	final AlertDialog2 dialog;
	
	AlertNegativeClickListener(AlertDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.config.negativeListener != null) {
			dialog.config.negativeListener.onClick(v);
		}
		dialog.dismiss();
	}
	
}
