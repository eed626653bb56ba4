/*
 * Pager callback that stores a fixed index in the result card's state when that state is a
 * MutableItem; null data and other state types are ignored, and favorite changes do nothing.
 */
package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

final class IndexAnswerListener implements FavoriteCallback{
	final int index;
	IndexAnswerListener(int index){
		this.index = index;
	}
	@Override
	public void onFavoriteChanged() {
		
	}

	@Override
	public void onResult(Object data) {
		if(data==null)return;
		ItemCardView cc = (ItemCardView)data;
		BaseItem bs = cc.getState();
		if(bs!=null&&bs!=null&&bs instanceof MutableItem){
			((MutableItem)bs).setValue(index);
		}
	}

}
