/*
 * Click listener that closes the given SubjectSelectPopup; the popup attaches it to its mask
 * layer.
 */
package com.pelmetor.uda.ui.view.subject;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

	final SubjectSelectPopup popup;

	DismissOnClickListener(SubjectSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
