/*
 * Parser hook for the fill-blank passage. A node of type "placeholder" with subtype "option"
 * becomes the text " uda ", with a PlaceHolderSpan sized from the renderer's fields; the span is
 * appended to renderer.placeholderSpans in parse order. Every other node gets null.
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
class FillBlankPlaceholderParser implements JsonTextParser {
    final FillBlankPassageRenderer renderer;

    FillBlankPlaceholderParser(FillBlankPassageRenderer renderer) {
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
                // maxContentWidth and the paddings must already be set on the renderer, because
                // they are copied here at parse time.
                span.setMaxContentWidth(renderer.maxContentWidth)
                        .setHorizontalPadding(renderer.horizontalPadding)
                        .setVerticalPadding(renderer.verticalPadding);
                // The span covers index 1 to length-1, leaving a plain space on each side.
                res.setSpan(span, 1, res.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Append order sets the pairing: the n-th placeholder span goes with the n-th
                // question in addBlankViews.
                renderer.placeholderSpans.add(span);
            }
        }

        return res;
    }
}
