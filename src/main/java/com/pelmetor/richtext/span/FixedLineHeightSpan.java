/*
 * Line height span that gives each line it touches zero ascent and a descent of the given height.
 * The line then takes exactly that height below the baseline, whatever the font.
 */
package com.pelmetor.richtext.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan.WithDensity {

    private int height = 4;

    public FixedLineHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
            Paint.FontMetricsInt fm) {
        // The call without density delegates with a null paint; the paint is not read.
        chooseHeight(text, start, end, spanstartv, v, fm, null);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
            Paint.FontMetricsInt fm, TextPaint paint) {
        if (fm != null) {
            int ascent = 0;
            fm.ascent = ascent;
            fm.top = ascent;
            int ditto = height;
            fm.descent = ditto;
            fm.bottom = ditto;
        }
    }
}
