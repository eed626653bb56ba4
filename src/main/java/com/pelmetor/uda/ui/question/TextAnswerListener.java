/*
 * Pager callback that writes a fixed text answer into the result card's state. For a
 * CompositeQuestion it first looks up the child with the stored id and falls back to the composite
 * when no child matches. A null answer is stored as "", and only MutableItem states are changed.
 */
package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

final class TextAnswerListener implements FavoriteCallback {
	final int id;
	final String answer;

	TextAnswerListener(int id, String answer) {
		this.id = id;
		this.answer = answer;
	}

	@Override
	public void onFavoriteChanged() {
	}

	@Override
	public void onResult(Object data) {
		if(data!=null){
			ItemCardView cc = (ItemCardView) data;
			if(cc instanceof CompositeQuestion){
				ItemCardView sc = ((CompositeQuestion)cc).findById(id);
				if(sc!=null){
					cc = sc;
				}
			}
			BaseItem bs = cc.getState();
			if (bs != null && bs != null && bs instanceof MutableItem) {
				((MutableItem) bs).setValue(answer==null?"":answer);
			}
		}
	}
}
