/*
 * Reads annotation icon settings from "icon:" and "padding:" entries. It installs them as an
 * IconStyle through the static AnnotationAnchor.setDefaultStyle, so the style is not tied to one
 * anchor.
 */
package com.pelmetor.richtext.style;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.AnnotationAnchor;
import com.pelmetor.richtext.span.IconStyle;

import org.json.JSONArray;

public class IconStyleHandler implements StyleHandler {

	@Override
	public void apply(JSONArray values) {
		String resIconStr = "";
		String paddingStr = "";
		int len = values.length();
		for (int i = 0; i < len; i++) {
			String value = values.optString(i);
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			// Entries are scanned in order; the last "icon:" and "padding:" entries win.
			if (value.startsWith("icon:")) {
				resIconStr = value.substring("icon:".length()).trim();
			} else if (value.startsWith("padding:")) {
				paddingStr = value.substring("padding:".length()).trim();
			}
		}
		// A non-numeric icon value falls back to no icon, the same as an empty one.
		int iconId = 0;
		// The icon value must be a decimal integer resource id, e.g. "icon: 2131165300" after
		// trimming.
		if (!TextUtils.isEmpty(resIconStr)) {
			try {
				iconId = Integer.valueOf(resIconStr);
			} catch (NumberFormatException e) {
				iconId = 0;
			}
		}
		// Metrics come from the renderer's host, which must be available when styles are applied.
		DisplayMetrics metrics = RichTextRenderer.getInstance().getHost()
				.getContext().getResources().getDisplayMetrics();
		int padding = (int) RichTextUtils.parseDimension(paddingStr, metrics, TypedValue.COMPLEX_UNIT_DIP);
		// Missing padding reaches parseDimension as "", with dip as the default unit.
		AnnotationAnchor.setDefaultStyle(new IconStyle(iconId, padding));
	}

}
