/*
 * Base for models that wrap an ItemCardView and build their own props from it in onParsed, which
 * the item constructor runs once.
 */
package com.pelmetor.uda.model.question;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

public abstract class ItemWrapper extends JsonModel {
	protected ItemCardView item;
	private boolean initialized = false;

	public ItemWrapper() {
	}

	public ItemWrapper(ItemCardView item) {
		// A null item leaves the wrapper empty, and onParsed is not called.
		if (item != null && !initialized) {
			initialized = true;
			this.item = item;
			try {
				onParsed();
			} catch (Exception e) {
				initialized = false;
			}
		}
	}

	@Override
	protected abstract void onParsed();
}
