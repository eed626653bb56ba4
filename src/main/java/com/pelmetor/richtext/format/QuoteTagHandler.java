/*
 * Builds quoted text: the "text" value is parsed by the renderer, and a single ColoredTextSpan
 * over all of it carries the "quote" string, a colour and a margin taken from the "formats" array.
 * Without a "formats" array, the raw text comes back unstyled.
 */
package com.pelmetor.richtext.format;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.ColoredTextSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuoteTagHandler extends TagHandler {

    protected DisplayMetrics metrics;

    public QuoteTagHandler() {
        metrics = RichTextRenderer.getInstance().getHost().getContext().getResources().getDisplayMetrics();
    }

    @Override
    public CharSequence build(JSONObject obj) {
        String text = obj.optString("text");
        String explanation = obj.optString("quote");
        JSONArray formats = obj.optJSONArray("formats");
        if (formats == null) {
            return text;
        }
        CharSequence result;
        String margin = "";
        int color = 0;
        // Later margin or colour entries overwrite earlier ones; with no margin entry, "" is
        // passed to parseDimension, and with no colour entry the colour stays 0.
        for (int i = 0, length = formats.length(); i < length; i++) {
            String template = formats.optString(i);
            if (TextUtils.isEmpty(template)) {
                continue;
            }
            if (template.startsWith("margin")) {
                // The value is read after "margin:" and, unlike the colour value, is not trimmed.
                margin = template.substring("margin:".length());
            } else if (template.startsWith("color")) {
                color = Color.parseColor(template.substring("color:".length()).trim());
            }
        }
        // The margin is read with dip as the unit argument and truncated to int pixels.
        int valuePixels = (int) RichTextUtils.parseDimension(margin,metrics, TypedValue.COMPLEX_UNIT_DIP);
        result = RichTextRenderer.getInstance().parseString(text);
        Spannable spannable = null;
        // A SpannableStringBuilder from parsing is reused; any other result is copied into a new
        // builder that keeps its spans.
        if (result instanceof SpannableStringBuilder) {
            spannable = (SpannableStringBuilder) result;
        } else {
            spannable = new SpannableStringBuilder(result);
        }
        ColoredTextSpan ret = new ColoredTextSpan(color, valuePixels, explanation, spannable);
        spannable.setSpan(ret, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result = spannable;
        return result;
    }
}
