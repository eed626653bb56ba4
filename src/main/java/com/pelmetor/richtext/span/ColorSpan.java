/*
 * Character style that paints its text in one colour. When built, it pushes that colour to each
 * unfinished ProgressCallback span already in the text, in order of their start.
 */
package com.pelmetor.richtext.span;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import com.pelmetor.richtext.ProgressCallback;

import java.util.Arrays;

public class ColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int color;

    public ColorSpan(int color, CharSequence text) {
        this.color = color;

        if (text instanceof Spanned) {
            applyColorToSpans((Spanned) text);
        }
    }

    private void applyColorToSpans(Spanned text) {
        ProgressCallback[] spans = text.getSpans(0, text.length(), ProgressCallback.class);

        // Sorting by start hands the colour to nested spans from left to right; spans whose
        // isFinished is true keep their own colour.
        Arrays.sort(spans, new SpanOrderComparator(this, text));

        for (Object span : spans) {
            ProgressCallback progressSpan = (ProgressCallback) span;

            if (progressSpan.isFinished()) {
                continue;
            }

            // The colour int is passed through setProgress.
            progressSpan.setProgress(color);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
    }
}
