/*
 * On every layout pass, makes the first watched scrollable that is VISIBLE the layout's active
 * one, and does nothing when the list is empty or none is visible.
 */
package com.pelmetor.widget;

import android.view.View;
import android.view.ViewTreeObserver;

class ScrollableVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	final PinnedHeaderScrollableLayout layout;

	ScrollableVisibilityWatcher(PinnedHeaderScrollableLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onGlobalLayout() {
		if (this.layout.mScrollables == null || this.layout.mScrollables.isEmpty())
			return;
		for (int i = 0; i < this.layout.mScrollables.size(); i++) {
			View v = (View) this.layout.mScrollables.get(i);
			// 0 is View.VISIBLE, so invisible and gone views are skipped.
			if ((v != null) && (v.getVisibility() == 0)) {
				this.layout.switchScrollable2React(v);
				return;
			}
		}
	}
}
