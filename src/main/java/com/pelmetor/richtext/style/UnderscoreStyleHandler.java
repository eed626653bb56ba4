/*
 * Reads underline color and a multiplier from "color:" and "multiplier:" entries and installs them
 * as a static UnderlineStyle on StyledUnderlineSpan.
 */
package com.pelmetor.richtext.style;

import android.graphics.Color;
import android.text.TextUtils;

import com.pelmetor.richtext.span.StyledUnderlineSpan;
import com.pelmetor.richtext.span.UnderlineStyle;

import org.json.JSONArray;

public class UnderscoreStyleHandler implements StyleHandler {

	@Override
	public void apply(JSONArray values) {
		// Defaults used when an entry is absent: this ARGB color and a 1.2 multiplier.
		String colorStr = "#ff80b0ba";
		String multiplierStr = "1.2";
		for (int i = 0, len = values.length(); i < len; i++) {
			String value = values.optString(i);
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			if (value.startsWith("color:")) {
				colorStr = value.substring("color:".length()).trim();
			} else if (value.startsWith("multiplier:")) {
				multiplierStr = value.substring("multiplier:".length()).trim();
			}
		}
		// An unparseable color gives 0.
		int color = 0;
		if (!TextUtils.isEmpty(colorStr)) {
			try {
				color = Color.parseColor(colorStr);
			} catch (Throwable e) {
			}
		}
		// A value that fails to parse, e.g. "multiplier:abc", leaves 1.0, not the 1.2 default
		// string.
		float multiplier = 1.0f;
		if (!TextUtils.isEmpty(multiplierStr)) {
			try {
				multiplier = Float.valueOf(multiplierStr);
			} catch (Throwable e) {
			}
		}
		// Applied on every call, so an empty array reinstalls the defaults.
		StyledUnderlineSpan.setStyle(new UnderlineStyle(color, multiplier));
	}

}
