/*
 * Builds a block quote from a "blockquote" element. The "formats" strings give margin, block size,
 * start offset, colors, line drawing and bullet mode. These feed one BulletSpan laid over the
 * parsed "text". Dimension strings go through RichTextUtils.parseDimension, with dip as the
 * default unit, using metrics captured when the handler is built.
 */
package com.pelmetor.richtext.format;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.BulletSpan;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps parsed text in a BulletSpan configured by its "formats" entries.
 */
public class BlockquoteTagHandler extends TagHandler {

	/**
	 * Captured once from the host context at construction, so the renderer's host must exist
	 * before this handler is created.
	 */
	protected DisplayMetrics metrics;

	public BlockquoteTagHandler() {
		Context context = RichTextRenderer.getInstance().getHost().getContext();
		metrics = context.getResources().getDisplayMetrics();
	}

	@Override
	public CharSequence build(JSONObject body) {
		String text = body.optString("text");
		// Without a "formats" array the raw "text" string is returned unparsed and without any
		// span.
		CharSequence retVal = text;
		JSONArray formats = body.optJSONArray("formats");
		// Entries are matched by prefix in order, so a later entry of the same kind replaces an
		// earlier one.
		if (formats != null) {
			String padding = "";
			String gap = "";
			String indent = "";
			int background = 0;
			// 1 is the default bullet mode; a "bullet" entry switches it to 0.
			int bullet = 1;
			int quoteColor = 0;
			// 0 draws no line, "drawfirstline" gives 1 and "drawallline" gives 2; whichever comes
			// last wins.
			int drawLine = 0;
			for (int i = 0, len = formats.length(); i < len; i++) {
				String value = formats.optString(i);
				// Empty or non-string entries (optString gives "") are skipped.
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				// Everything after the prefix is kept untrimmed, e.g. "margin:8dp" leaves "8dp"
				// for parseDimension.
				if (value.startsWith("margin")) {
					padding = value.substring("margin:".length());
				} else if (value.startsWith("blocksize")) {
					gap = value.substring("blocksize:".length());
				} else if (value.startsWith("startoffset")) {
					indent = value.substring("startoffset:".length());
				} else if (value.startsWith("color")) {
					// Color values are trimmed before parsing, so "color: #336699" works.
					quoteColor = Color.parseColor(value.substring(
							"color:".length()).trim());
				} else if (value.startsWith("background")) {
					background = Color.parseColor(value.substring(
							"background:".length()).trim());
				} else if ("drawallline".equalsIgnoreCase(value)) {
					drawLine = 2;
				} else if ("drawfirstline".equalsIgnoreCase(value)) {
					drawLine = 1;
				} else if ("bullet".equalsIgnoreCase(value)) {
					bullet = 0;
				}
			}
			// Kinds that never appear stay "" and go to parseDimension as empty strings.
			int paddingSize = (int) RichTextUtils.parseDimension(padding, metrics,
					TypedValue.COMPLEX_UNIT_DIP);
			int gapSize = (int) RichTextUtils.parseDimension(gap, metrics,
					TypedValue.COMPLEX_UNIT_DIP);
			int indentSize = (int) RichTextUtils.parseDimension(indent, metrics,
					TypedValue.COMPLEX_UNIT_DIP);
			// Parsing happens only in this branch, so JSON in "text" becomes spanned content only
			// when formats are present.
			CharSequence obj = RichTextRenderer.getInstance().parseString(text);
			SpannableStringBuilder builder;
			// A builder returned by the parser is reused and gets the span directly; any other
			// result is copied into a new builder first.
			if (obj instanceof SpannableStringBuilder) {
				builder = (SpannableStringBuilder) obj;
				retVal = builder;
			} else {
				builder = new SpannableStringBuilder(obj);
				retVal = builder;
			}
			// The span spans the whole builder and also receives the builder itself as retVal.
			builder.setSpan(new BulletSpan(drawLine, bullet, quoteColor,
					background, gapSize, paddingSize,
					indentSize, retVal), 0, builder.length(),
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return retVal;
	}

}
