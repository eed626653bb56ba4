/*
 * Parser hook for the writing passage. A node of type "placeholder" with subtype "option" becomes
 * " uda ", with a PlaceHolderSpan sized from the renderer's fields; the span is appended to
 * renderer.placeholderSpans, whose order pairs it with the answer list. Every other node gets
 * null.
 */
package com.pelmetor.uda.ui.passage;

import android.text.SpannableString;
import android.text.Spanned;

import com.pelmetor.richtext.JsonTextParser;
import com.pelmetor.widget.PlaceHolderSpan;

import org.json.JSONObject;

/**
 * Turns option placeholders into placeholder spans.
 */
class WritingPlaceholderParser implements JsonTextParser {
    final WritingPassageRenderer renderer;

    WritingPlaceholderParser(WritingPassageRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public CharSequence parse(JSONObject node) {
        SpannableString res = null;
        String type = node.optString("type");
        if ("placeholder".equals(type)) {
            String subtype = node.optString("subtype");
            if ("option".equals(subtype)) {
                res = new SpannableString(" uda ");
                PlaceHolderSpan span = new PlaceHolderSpan();
                // The renderer's width and paddings must be set before parsing, because they are
                // copied into the span here.
                span.setMaxContentWidth(renderer.maxContentWidth)
                        .setHorizontalPadding(renderer.horizontalPadding)
                        .setVerticalPadding(renderer.verticalPadding);
                // The span covers index 1 to length-1, leaving a plain space on each side.
                res.setSpan(span, 1, res.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                renderer.placeholderSpans.add(span);
            }
        }

        return res;
    }
}
