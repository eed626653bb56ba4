/*
 * Turns a "drawable" element into one placeholder character carrying a RepeatedDrawableSpan. The
 * span gets the resource id, a gap and a repeat count. Resources and metrics come from the host
 * context when the handler is created.
 */
package com.pelmetor.richtext.format;

import android.content.res.Resources;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.RepeatedDrawableSpan;

import org.json.JSONObject;

public class DrawableTagHandler extends TagHandler {

	/**
	 * Field initialisers run at construction, so the renderer's host and its context must already
	 * be available then.
	 */
	private Resources resources = RichTextRenderer.getInstance().getHost()
			.getContext().getResources();
	private DisplayMetrics metrics = resources.getDisplayMetrics();

	@Override
	public CharSequence build(JSONObject body) {
		// A missing or non-numeric "drawable" yields 0, which produces empty text below.
		int drawableId = body.optInt("drawable", 0);
		CharSequence retVal = "";
		if (drawableId == 0) {
			return retVal;
		}
		// A missing "gap" becomes "" and is handed to parseDimension with dip as the default unit.
		int gap = (int) RichTextUtils.parseDimension(body.optString("gap", ""),
				metrics, TypedValue.COMPLEX_UNIT_DIP);
		// Defaults to drawing the drawable once.
		int count = body.optInt("count", 1);
		SpannableString ss = new SpannableString("\ufffc");
		retVal = ss;
		// The span sits on the single replacement character; the count and gap are left to the
		// span.
		ss.setSpan(new RepeatedDrawableSpan(resources.getDrawable(drawableId), gap, count), 0, 1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return retVal;
	}

}
