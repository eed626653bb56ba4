/*
 * Turns an "image" element into a space-padded replacement character with an ImageSpan. The span
 * holds the absolute URL and a default drawable. The image itself is fetched later by the renderer
 * when it shows clickable text.
 */
package com.pelmetor.richtext.format;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.ImageSpan;

import org.json.JSONObject;

public class ImageTagHandler extends TagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		String url = body.optString("url");
		String html = "<img src=\"" + url + "\">";
		// With no "url", the text comes from Html.fromHtml on an img tag with an empty src instead
		// of an ImageSpan.
		if (TextUtils.isEmpty(url)) {
			return Html.fromHtml(html);
		}
		CharSequence retVal;
		// Relative URLs are made absolute through RichTextUtils before being stored in the span.
		String picUri = RichTextUtils.toAbsoluteUrl(url);
		// Same padding as formulas: the span covers only the middle character, with a space on
		// each side.
		SpannableString ss = new SpannableString(" \ufffc ");
		retVal = ss;
		// R.drawable.pic_rich_default is handed to the span along with the URL, which the renderer
		// later passes to the image loader.
		ss.setSpan(new ImageSpan(RichTextRenderer.getInstance().getHost()
				.getContext(), R.drawable.pic_rich_default, picUri), 1,
				ss.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return retVal;
	}

}
