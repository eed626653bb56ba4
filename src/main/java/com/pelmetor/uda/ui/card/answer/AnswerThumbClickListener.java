/*
 * Opens the full-size image for one answer thumbnail by passing the image's raw URL to
 * CompositionCard.openImageViewer when the thumbnail is clicked.
 */
package com.pelmetor.uda.ui.card.answer;

import android.view.View;

import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;

class AnswerThumbClickListener implements View.OnClickListener {
	final CompositionCard owner;
	final CommentImage answer;

	AnswerThumbClickListener(CompositionCard owner, CommentImage answer) {
		this.owner = owner;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		owner.openImageViewer(answer.getRawUrl());
	}
}
