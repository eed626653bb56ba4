/*
 * Emits a newline whose line height is fixed by a "space" dimension from the element.
 */
package com.pelmetor.richtext.format;

import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.FixedLineHeightSpan;

import org.json.JSONObject;

public class LinespaceTagHandler extends TagHandler {

	private DisplayMetrics metrics = RichTextRenderer.getInstance().getHost()
			.getContext().getResources().getDisplayMetrics();

	@Override
	public CharSequence build(JSONObject body) {
		// A missing "space" becomes "" for parseDimension; the result is truncated to int pixels.
		int space = (int) RichTextUtils.parseDimension(body
				.optString("space", ""), metrics, TypedValue.COMPLEX_UNIT_DIP);
		// The span is set on the newline character itself, so it sets the height of the line that
		// character ends.
		SpannableString ss = new SpannableString("\n");
		ss.setSpan(new FixedLineHeightSpan(space), 0, ss.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

}
