/*
 * Extends BaseItem with read access to an item's display and answer data, an enabled flag and a
 * setter for its value.
 */
package com.pelmetor.uda.f.c.mapping.item;

import java.util.List;

public interface MutableItem extends BaseItem {
	CharSequence getLabel();
	List getOptions();
	int getLength();
	int getStyle();
	List getChildren();
	Object getOriginAnswer();
	Object getPayload();
	void setValue(Object value);
	boolean isEnabled();
	@Override
	Object getData();
}
