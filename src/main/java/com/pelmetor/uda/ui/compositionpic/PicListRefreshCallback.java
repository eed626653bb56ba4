/*
 * Callback bound to one picture list: a favorite change makes the host reload its pictures, and a
 * BaseQuestion result is passed with that list to updateQuestionPics.
 */
package com.pelmetor.uda.ui.compositionpic;

import java.util.List;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;

class PicListRefreshCallback implements FavoriteCallback {
		final CompositionAnswerHost owner;
		final List pics;

		PicListRefreshCallback(CompositionAnswerHost attachment, List pics) {
			this.pics = pics;
			this.owner = attachment;
		}

		@Override
		public void onFavoriteChanged() {
			owner.refreshPics();
		}
		
		@Override
		public void onResult(Object question) {
			// Results that are null or not a BaseQuestion are dropped.
			if (question != null && question instanceof BaseQuestion) {
				BaseQuestion model = (BaseQuestion) question;
				owner.updateQuestionPics(model, pics);
			}
		}
	}
