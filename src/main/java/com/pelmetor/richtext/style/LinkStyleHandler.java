/*
 * Reads link color and underline settings from "color:" and "underscore:" entries and installs
 * them as a static LinkStyle on LinkSpan.
 */
package com.pelmetor.richtext.style;

import android.graphics.Color;
import android.text.TextUtils;

import com.pelmetor.richtext.span.LinkSpan;
import com.pelmetor.richtext.span.LinkStyle;

import org.json.JSONArray;

public class LinkStyleHandler implements StyleHandler {

	@Override
	public void apply(JSONArray values) {
		// The default color is used when no "color:" entry appears.
		String colorStr = "#80b0ba";
		boolean needUnderscore;
		{
			String needUnderscoreStr = "";
			for (int i = 0, len = values.length(); i < len; i++) {
				String value = values.optString(i);
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				// Later entries override earlier ones; values are trimmed after the prefix.
				if (value.startsWith("color:")) {
					colorStr = value.substring("color:".length()).trim();
				} else if (value.startsWith("underscore:")) {
					needUnderscoreStr = value.substring("underscore:".length())
							.trim();
				}
			}
			// An unparseable color, or an explicit empty "color:", leaves the color at 0.
			int color = 0;
			if (!TextUtils.isEmpty(colorStr)) {
				try {
					color = Color.parseColor(colorStr);
				} catch (Throwable e) {
				}
			}
			// Boolean.valueOf does not throw: "TRUE" gives true, while "yes" or "1" give false.
			needUnderscore = false;
			if (!TextUtils.isEmpty(needUnderscoreStr)) {
				try {
					needUnderscore = Boolean.valueOf(needUnderscoreStr);
				} catch (Throwable e) {
				}
			}
			// Applied even when values is empty, which resets the style to the defaults above.
			LinkSpan.setLinkStyle(new LinkStyle(color, needUnderscore));
		}
	}

}
