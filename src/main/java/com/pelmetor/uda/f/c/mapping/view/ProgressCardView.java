package com.pelmetor.uda.f.c.mapping.view;

import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.Pageable;
import com.pelmetor.uda.course.Selectable;

/**
 * Card view that adds a progress value, a title and a summary to the shared card contract.
 */
public interface ProgressCardView extends ItemCardView, ShareDataProvider, Selectable, Pageable {
	int getProgress();
	String getTitle();
	String getSummary();
}
