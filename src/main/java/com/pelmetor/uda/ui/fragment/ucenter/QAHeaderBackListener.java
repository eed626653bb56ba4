/*
 * Finishes the activity that hosts the given QAHeaderFragment when its back view is clicked.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class QAHeaderBackListener implements View.OnClickListener {

	final QAHeaderFragment fragment;

	QAHeaderBackListener(QAHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.getActivity().finish();
	}
}
