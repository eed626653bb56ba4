/*
 * When the subject popup closes, clears the selected state that ProgressRadarFragment puts on the
 * title view when it opens that popup.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.PopupWindow;

class ProgressPopupDismissListener implements PopupWindow.OnDismissListener {

	final ProgressRadarFragment fragment;

	ProgressPopupDismissListener(ProgressRadarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		this.fragment.titleView.setSelected(false);
	}
}
