/*
 * Turns an "annotation" JSON element into a one-character marker. The element's "text" is parsed
 * as rich text and kept in an AnnotationAnchor span, and an AnnotationClickListener span covers
 * the same character. On a tap the listener calls back into the static showAnnotation. That method
 * creates one popup on first use and reuses it for every later annotation.
 */
package com.pelmetor.richtext.format;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.AnnotationPopup;
import com.pelmetor.richtext.span.AnnotationAnchor;

import org.json.JSONObject;

public class AnnotationTagHandler extends TagHandler {

	/**
	 * Shared by every instance and created lazily, so the popup keeps the context of the host that
	 * was current on the first tap.
	 */
	private static AnnotationPopup annotationPopup;

	static void showAnnotation(AnnotationAnchor annotation, View anchor) {
		// Only the first call builds the popup; later calls reuse it and just re-anchor it with
		// new content.
		if (AnnotationTagHandler.annotationPopup == null) {
			Context context = RichTextRenderer.getInstance().getHost()
					.getContext();
			AnnotationTagHandler.annotationPopup = new AnnotationPopup(context);
		}
		AnnotationTagHandler.annotationPopup.show(anchor, annotation);
	}

	@Override
	public CharSequence build(JSONObject body) {
		// The text goes through the renderer's parser, so a JSON array or object in "text" becomes
		// spanned rich text; a missing key gives an empty string.
		CharSequence annotation = RichTextRenderer.getInstance().parseString(
				body.optString("text"));
		AnnotationAnchor anchor = new AnnotationAnchor(annotation);
		// The object replacement character is a single placeholder that the anchor span can draw
		// over.
		SpannableString ss = new SpannableString("\ufffc");
		ss.setSpan(anchor, 0, ss.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Both spans cover the same one character, so the click target matches what the anchor
		// draws.
		ss.setSpan(new AnnotationClickListener(this, anchor), 0, ss.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

}
