package com.pelmetor.uda.f.c.mapping.view;

import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.Pageable;
import com.pelmetor.uda.course.Selectable;

/**
 * Card view that adds the "card_type" value (getProgress), a title and content to the shared card
 * contract.
 */
public interface ProgressCardView extends ItemCardView, ShareDataProvider, Selectable, Pageable {
	int getProgress();
	String getTitle();
	String getContent();
}
