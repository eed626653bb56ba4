/*
 * Runs when the delete dialog is confirmed: removes the picture's view from its layout and has the
 * card drop that CommentImage.
 */
package com.pelmetor.uda.ui.card.answer;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
	final DeletePicClickListener listener;
	
	ConfirmDeleteListener(DeletePicClickListener listener){
		super();
		this.listener =listener;
	}

	@Override
	public void onClick(View arg0) {
		listener.container.removeView(listener.answerView);
		listener.owner.removeCommentImage(listener.picture);
	}

}
