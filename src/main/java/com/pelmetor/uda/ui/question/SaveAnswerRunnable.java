/*
 * Holds a card and a callback so that a posted task can later call saveAnswer on that card with
 * that callback.
 */
package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.component.pager.FavoriteCallback;

/**
 * Posted by BaseQuestionCard.postUpdate: saves the recorded answer.
 */
class SaveAnswerRunnable implements Runnable {
	final BaseQuestionCard card;
	final FavoriteCallback callback;

	SaveAnswerRunnable(BaseQuestionCard card, FavoriteCallback callback) {
		this.card = card;
		this.callback = callback;
	}

	@Override
	public void run() {
		card.saveAnswer(callback);
	}
}
