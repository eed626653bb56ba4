/*
 * Opens one answer image full size by passing its raw URL to CompositionAnswerHost.openImageViewer
 * on click.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.view.View;

import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;

class AnswerPicClickListener implements View.OnClickListener {
	final CompositionAnswerHost owner;
	final CommentImage answer;

	AnswerPicClickListener(CompositionAnswerHost owner, CommentImage answer) {
		this.owner = owner;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		owner.openImageViewer(answer.getRawUrl());
	}
}
