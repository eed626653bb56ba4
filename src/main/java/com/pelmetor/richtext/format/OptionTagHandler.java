package com.pelmetor.richtext.format;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelmetor.richtext.RichTextRenderer;

import org.json.JSONObject;

/**
 * An option slot labelled by letter from its zero-based index (0 gives "A"), followed by the
 * option's parsed "text" when it has one.
 */
public class OptionTagHandler extends IndexedTagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		// Index 2 gives "C". Only indexes 0 to 25 map to the letters A to Z.
		String label = String.valueOf((char) ('A' + getIndex(body)));
		// optString gives "" for a missing key, so a missing key takes the short form below.
		String text = body.optString("text");
		if (TextUtils.isEmpty(text)) {
			// With no text, the label is padded with spaces and has no period.
			return " " + label + " ";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(label + ". ");
		builder.append(RichTextRenderer.getInstance().parseString(text));
		return builder;
	}

}
