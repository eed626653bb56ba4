package com.pelmetor.richtext.format;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelmetor.richtext.JsonTextParser;

/**
 * Repeats a deferred render once, just before the view's first draw.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RichTextRenderer renderer;
	final TextView tv;
	final CharSequence text;
	final boolean linksClickable;
	final boolean formulaClickable;
	final JsonTextParser config;

	PreDrawListener(RichTextRenderer renderer, TextView tv, CharSequence text, boolean linksClickable,
			boolean formulaClickable, JsonTextParser config) {
		this.renderer = renderer;
		this.tv = tv;
		this.text = text;
		this.linksClickable = linksClickable;
		this.formulaClickable = formulaClickable;
		this.config = config;
	}

	@Override
	public boolean onPreDraw() {
		// While the view still has zero width the listener stays and waits without rendering.
		// Otherwise it removes itself first, so the render happens once.
		if (tv.getWidth() == 0) {
			return true;
		}
		tv.getViewTreeObserver().removeOnPreDrawListener(this);
		// Passing normalized as true avoids normalizing the text a second time.
		this.renderer.renderText(tv, text, linksClickable, formulaClickable, config, true);
		// Returning true lets the current frame draw.
		return true;
	}

}
