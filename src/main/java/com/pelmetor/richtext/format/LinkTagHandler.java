/*
 * Wraps a "link" element's text in a LinkSpan holding the URL and open type.
 */
package com.pelmetor.richtext.format;

import android.text.SpannableString;

import com.pelmetor.richtext.span.LinkSpan;

import org.json.JSONObject;

public class LinkTagHandler extends TagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		String url = body.optString("url");
		String openType = body.optString("open_type");
		// The text is used verbatim and not parsed, so JSON inside "text" stays literal.
		CharSequence text = body.optString("text");
		SpannableString ss = new SpannableString(text);
		// Missing "url" or "open_type" reach LinkSpan as empty strings.
		ss.setSpan(new LinkSpan(url, openType), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

}
