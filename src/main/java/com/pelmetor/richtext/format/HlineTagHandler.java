/*
 * Builds a horizontal rule as one replacement character with a StrokeLineSpan. When a "formats"
 * array is present, its color and thickness entries set the span. Otherwise the span's no-argument
 * constructor is used.
 */
package com.pelmetor.richtext.format;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.StrokeLineSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class HlineTagHandler extends TagHandler {

	/**
	 * Captured from the host context in the constructor, so the host must be ready when this
	 * handler is created.
	 */
	protected DisplayMetrics metrics;

	public HlineTagHandler() {
		Context context = RichTextRenderer.getInstance().getHost().getContext();
		metrics = context.getResources().getDisplayMetrics();
	}

	@Override
	public CharSequence build(JSONObject body) {
		JSONArray formats = body.optJSONArray("formats");
		SpannableString ss;
		// Any non-null array enters this branch, even an empty one, which then yields color 0 and
		// an empty thickness.
		if (formats != null && formats.length() >= 0) {
			String thickness = "";
			int color = 0;
			// Entries are scanned in order; a later color or thickness entry replaces an earlier
			// one, and empty entries are skipped.
			for (int i = 0, len = formats.length(); i < len; i++) {
				String value = formats.optString(i);
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				// Both values are trimmed after the prefix, e.g. "thickness: 2dp" leaves "2dp".
				if (value.startsWith("color")) {
					color = Color.parseColor(value.substring("color:".length())
							.trim());
				} else if (value.startsWith("thickness")) {
					thickness = value.substring("thickness:".length()).trim();
				}
			}
			// The thickness string goes to parseDimension with dip as the default unit and is
			// truncated to int pixels.
			int thicknessSize = (int) RichTextUtils.parseDimension(thickness, metrics,
					TypedValue.COMPLEX_UNIT_DIP);
			ss = new SpannableString("\ufffc");
			ss.setSpan(new StrokeLineSpan(color, thicknessSize), 0, ss.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// When "formats" is missing or not an array, both color and thickness are left to
			// StrokeLineSpan's own defaults.
			ss = new SpannableString("\ufffc");
			ss.setSpan(new StrokeLineSpan(), 0, ss.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

}
