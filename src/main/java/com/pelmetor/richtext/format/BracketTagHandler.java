/*
 * Produces a fixed bracket blank, " (        ) ", for a "bracket" element. The body is not read.
 * The whole string, outer spaces included, carries one MeasuredTextSpan.
 */
package com.pelmetor.richtext.format;

import android.text.SpannableString;

import com.pelmetor.richtext.span.MeasuredTextSpan;

import org.json.JSONObject;

public class BracketTagHandler extends IndexedTagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		SpannableString ss = new SpannableString(" (        ) ");
		// The span covers all 12 characters, not just the parentheses.
		ss.setSpan(new MeasuredTextSpan(), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

}
