/*
 * On ok, removes the parent's image from the host by its image id.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.view.View;

class DeleteConfirmOkListener implements View.OnClickListener {
	final DeleteConfirmClickListener parent;

	DeleteConfirmOkListener(DeleteConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.owner.removeAnswerPic(parent.answer.getImageId());
	}
}
