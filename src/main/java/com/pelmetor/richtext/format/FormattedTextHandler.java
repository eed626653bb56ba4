/*
 * Turns a JSON node with a "text" string and an optional "formats" array into styled text. The
 * text is first run through the renderer's parseString. Each format string is then applied as a
 * span over the whole result, in array order, so later entries layer over earlier ones. Display
 * metrics are read once, at construction, and turn "size:" values into pixels.
 */
package com.pelmetor.richtext.format;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.ColorSpan;
import com.pelmetor.richtext.span.StyledUnderlineSpan;
import com.pelmetor.richtext.span.ToggleTextSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormattedTextHandler extends TagHandler {

    /**
     * Taken from the renderer's host context in the constructor, so the renderer must already have
     * a host when a handler is built.
     */
    private DisplayMetrics metrics;

    public FormattedTextHandler() {
        metrics = RichTextRenderer.getInstance().getHost().getContext().getResources().getDisplayMetrics();
    }

    @Override
    public CharSequence build(JSONObject obj) {
        String text = obj.optString("text");
        // Missing or whitespace-only text yields an empty string, and the formats are not looked
        // at.
        if (TextUtils.isEmpty(text.trim())) {
            return "";
        }
        JSONArray formats = obj.optJSONArray("formats");
        CharSequence result = RichTextRenderer.getInstance().parseString(text);
        if (formats != null && formats.length() > 0) {
            Spannable spannable = null;
            // When parsing already produced a Spannable, spans are added to it in place; otherwise
            // a SpannableString of the raw text becomes the result.
            if (result instanceof Spannable) {
                spannable = (Spannable) result;
            } else {
                spannable = new SpannableString(text);
                result = spannable;
            }
            for (int i = 0; i < formats.length(); i++) {
                String template = formats.optString(i);
                // Empty entries are skipped; the rest are trimmed and matched case-sensitively,
                // and unknown formats add nothing.
                if (TextUtils.isEmpty(template)) {
                    continue;
                }
                template = template.trim();
                if ("bold".equals(template)) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("italic".equals(template)) {
                    spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("underscore".equals(template)) {
                    spannable.setSpan(new StyledUnderlineSpan(), 0, spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("strikethrough".equals(template)) {
                    spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (template.startsWith("color:")) {
                    h:
                    {
                        // The value right after the colon goes to Color.parseColor untrimmed, e.g.
                        // "color:#FF0000"; an unknown value throws IllegalArgumentException and
                        // ends the whole build. ColorSpan also gets the result so it can hand the
                        // colour to nested ProgressCallback spans.
                        int start = "color:".length();
                        String colorAttr = template.substring(start);
                        int colorValue = Color.parseColor(colorAttr);
                        spannable.setSpan(new ColorSpan(colorValue, result), 0, spannable.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (template.startsWith("size:")) {
                    sp:
                    {
                        int start = "size:".length();
                        String dimen = template.substring(start);
                        // Parsed by RichTextUtils.parseDimension with sp as the unit argument; the
                        // float is truncated to whole pixels for AbsoluteSizeSpan.
                        float px = RichTextUtils.parseDimension(dimen, metrics, TypedValue.COMPLEX_UNIT_SP);
                        spannable.setSpan(new AbsoluteSizeSpan((int) px), 0, spannable.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (template.startsWith("relative_size:")) {
                    re:
                    {
                        int start = "relative_size:".length();
                        String sizeAttr = template.substring(start).trim();
                        // Trimmed and parsed as a float, e.g. "relative_size: 1.5" gives 1.5 times
                        // the surrounding size; a non-numeric value throws NumberFormatException.
                        float size = Float.valueOf(sizeAttr);
                        spannable.setSpan(new RelativeSizeSpan(size), 0, spannable.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (template.startsWith("align:")) {
                    align:
                    {
                        int start = "align:".length();
                        String align = template.substring(start);
                        AlignmentSpan alignSpan = null;
                        // Only "center" and "opposite" produce a span; any other value adds
                        // nothing.
                        if ("center".equals(align)) {
                            alignSpan = new CenterAlignSpan(this);
                        } else if ("opposite".equals(align)) {
                            alignSpan = new OppositeAlignSpan(this);
                        }
                        if (alignSpan != null) {
                            spannable.setSpan(alignSpan, 0, spannable.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else if("cover".equals(template)) {
                    int length = spannable.length();
                    // One ToggleTextSpan per character covering [j, j+1), so each character is
                    // measured and drawn on its own; the length is read once, before the loop.
                    for(int j=0;j<length;j++) {
                        spannable.setSpan(new ToggleTextSpan(), j, j+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return result;
    }

}
