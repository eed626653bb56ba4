package com.pelmetor.uda.f.c.mapping.view;

import com.pelmetor.uda.f.c.mapping.ItemViewFactory;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;

/**
 * Card view that can apply and return a BaseItem state, exposes its id, kind, kind name, subject,
 * module tag, card type, time spent and sequence number, and creates question cards as an
 * ItemViewFactory.
 */
public interface ItemCardView extends ItemViewFactory {
	void applyState(BaseItem state);
	BaseItem getState ();
	String getKindName();
	int getSeconds();
	int getSeqNum();
	int getKind();
	int getSubjectId();
	int getId();
	int getModuleTag();
	int getCardType();
	
}
