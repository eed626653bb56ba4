/*
 * Receives an upload result. When it is a SearchItem, the card's current answers are set on its
 * answer model as attachments and the item applies that model's state. Null or other results are
 * ignored, and favorite changes do nothing.
 */
package com.pelmetor.uda.ui.card.answer;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.search.SearchItem;

class UploadCallback implements FavoriteCallback {
	final CompositionCard owner;
	
	UploadCallback(CompositionCard owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onFavoriteChanged() {
	}

	@Override
	public void onResult(Object obj) {
		if(obj == null || !(obj instanceof SearchItem)){
			return;
		}
		SearchItem item = (SearchItem)obj;
		owner.answerModel.setAttachments(owner.answers);
		item.applyState(owner.answerModel);
	}

}
