/*
 * Pager callback that records a mark chosen by control id: R.id.correct is stored as "2",
 * R.id.wrong as "1" and any other id as "0". The value goes into a SelectableItem state, which is
 * then reapplied to the card; null data and other states are ignored.
 */
package com.pelmetor.uda.ui.question;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.SelectableItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

final class MarkAnswerListener implements FavoriteCallback {
	final int id;

	MarkAnswerListener(int id) {
		this.id = id;
	}

	@Override
	public void onFavoriteChanged() {
	}

	@Override
	public void onResult(Object data) {
		if(data==null)return;
		ItemCardView cc = (ItemCardView) data;
		BaseItem bs = cc.getState();
		if (bs != null && bs != null && bs instanceof SelectableItem) {
			String sst = null;
			if (id == R.id.correct) {
				sst = "2";
			} else if (id == R.id.wrong) {
				sst = "1";
			} else {
				sst = "0";
			}
			((SelectableItem) bs).setValue(sst);
			cc.applyState(bs);
		}
		
	}
}
