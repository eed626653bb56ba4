package com.pelmetor.richtext.span;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Method;

/**
 * Underline span that calls TextPaint.setUnderlineText(int, float) through reflection, using the
 * shared style's colour and thickness. If that method is missing or the call fails, it falls back
 * to a plain underline.
 */
public class StyledUnderlineSpan extends UnderlineSpan {

    private static UnderlineStyle style = new UnderlineStyle(0xff80b0ba, 1.2f);


    public static void setStyle(UnderlineStyle style) {
        StyledUnderlineSpan.style = style;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            Method  method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
            method.invoke(ds, style.color, style.width);
        } catch (Exception e) {
            ds.setUnderlineText(true);
        }
    }
}
