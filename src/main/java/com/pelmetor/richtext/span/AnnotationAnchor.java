/*
 * Replacement span that shows an icon in place of its text range and keeps the annotation text for
 * callers. getSize loads the icon lazily from the shared default IconStyle, centres it on the text
 * and records its top offset. draw then uses that offset and records where the icon landed, so
 * callers can read the position back.
 */
package com.pelmetor.richtext.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;

public class AnnotationAnchor extends ReplacementSpan {

    /**
     * Shared by all instances; a change affects spans measured afterwards, and an icon already
     * loaded is kept.
     */
    private static IconStyle defaultStyle = new IconStyle(R.drawable.ic_annotation, 4);

    private Drawable icon;

    private CharSequence text;

    private int iconWidth;
    private int iconHeight;

    private int iconTop;

    private int drawX;
    private int drawY;

    public AnnotationAnchor(CharSequence text) {
        this.text = text;
    }

    public static void setDefaultStyle(IconStyle style) {
        defaultStyle = style;
    }

    public CharSequence getText() {
        return this.text;
    }

    public int getIconHeight() {
        return this.iconHeight;
    }

    public int getDrawX() {
        return this.drawX;
    }

    public int getDrawY() {
        return this.drawY;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        // Recorded on every draw, even without an icon, and holds the last drawn position in
        // layout coordinates.
        drawX = (int) x;
        drawY = iconTop + y;
        if (icon != null) {
            canvas.save();
            // Padding shifts the icon right within its measured width, which holds padding on both
            // sides.
            canvas.translate(defaultStyle.padding + x, iconTop + y);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            icon.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            android.graphics.Paint.FontMetricsInt fm) {
        // Loaded only once; resId 0 leaves no icon and makes the span zero width.
        if (icon == null && defaultStyle.resId != 0) {
            Context context = RichTextRenderer.getInstance().getHost().getContext();
            icon = context.getResources().getDrawable(defaultStyle.resId);
        }
        if (icon != null) {
            int top = 0;
            if (fm != null) {
                int height = icon.getIntrinsicHeight();
                // For example, ascent -30 and descent 8 give fixedHeight 22; a 40px icon gets top
                // -(11+20) = -31 and bottom 9, so the icon is centred on the middle of the text
                // height.
                int fixedHeight = (int) (-paint.ascent() - paint.descent());
                top = -(fixedHeight / 2 + height / 2);
                fm.top = top;
                fm.ascent = top;
                iconTop = top;
                fm.descent = fm.bottom = top + height;
            }
            int width = icon.getIntrinsicWidth();
            // A negative intrinsic width gives 0, with no padding either.
            iconWidth = width < 0 ? 0 : width + defaultStyle.padding * 2;
            iconHeight = icon.getIntrinsicHeight();
            return iconWidth;
        }
        return 0;
    }
}
