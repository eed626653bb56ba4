/*
 * When a step's popup closes, reports the finished step number to the listener. It then shows the
 * next step, or closes the guide once poses is used up.
 */
package com.pelmetor.uda.ui;

import android.widget.PopupWindow;

class MaskGuideDismissListener implements PopupWindow.OnDismissListener {
	
	final MaskGuideDialog dialog;
	
	MaskGuideDismissListener(MaskGuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss() {
		if (dialog.listener != null) {
			// After the first step index is 7, so the reported step numbers start at 1.
			dialog.listener.onStepDismissed(dialog.index / 7, dialog.popup, dialog.pointer);
		}
		if (dialog.index >= dialog.poses.length) {
			dialog.dismiss();
		} else {
			dialog.showNextStep();
		}
	}

}
