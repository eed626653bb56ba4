/*
 * Callbacks for a scrolled page, a scroll stop, and each view's static transform.
 */
package com.pelmetor.widget;

import android.view.View;
import android.view.animation.Transformation;

public interface OnXGalleryScrollListener {
	void onScrolled(View source, View page);
	void onScrollStop();
	void onStaticTransform(View transformedView, Transformation t,
			boolean fromLeft);
}
