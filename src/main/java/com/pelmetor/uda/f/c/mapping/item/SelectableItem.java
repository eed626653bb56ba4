/*
 * A BaseItem for one option that can be marked chosen, with a hint.
 */
package com.pelmetor.uda.f.c.mapping.item;

public interface SelectableItem extends BaseItem{
	String getHint();
	Object getOption();
	void setValue(Object chosen);
	Boolean isChosen();
}
