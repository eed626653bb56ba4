/*
 * Replacement span that renders a TeX formula from its source string. bindView must run first to
 * capture the view's text size, line spacing and colour. onSizeChanged then parses the source into
 * a TeXRender sized to the available width, and getSize and draw use that render. A colour set
 * through setProgress, as ColorSpan does, overrides the view's colour.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.pelmetor.richtext.R;
import com.pelmetor.richtext.ProgressCallback;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.TextViewListener;
import com.pelmetor.tex.Graphics2D;
import com.pelmetor.tex.TeXRender;

public class FormulaSpan extends ReplacementSpan implements ProgressCallback, TextViewListener {

    private TeXRender render;

    private String source;

    private float textSize;

    private float lineSpacing;

    private int maxWidth;

    private boolean hasColor;

    private int color;

    private int descent;

    private Graphics2D graphics;

    public FormulaSpan(String source) {
        graphics = new Graphics2D();
        this.source = source;
    }

    @Override
    public void setProgress(int progress) {
        // Once this has run, isFinished reports true: ColorSpan skips the span and bindView no
        // longer overwrites the colour.
        this.color = progress;
        this.hasColor = true;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // A new parse happens only when the first width arrives or the width shrinks; for example
        // 400 then 500 keeps the 400 render.
        if (maxWidth == 0) {
            maxWidth = w;
        } else if (w >= maxWidth) {
            return;
        }
        maxWidth = w;
        render = RichTextRenderer.getInstance().getLatex()
                .parse(source, maxWidth, textSize, lineSpacing, color);
    }

    @Override
    public void bindView(TextView view) {
        textSize = view.getTextSize();
        lineSpacing = view.getContext().getResources().getDimension(R.dimen.inter_line_spacing);
        if (!hasColor) {
            color = view.getCurrentTextColor();
        }
    }

    @Override
    public boolean isFinished() {
        return hasColor;
    }

    public boolean isSizeChanged() {
        // Needs a render from onSizeChanged; before one exists this throws NullPointerException.
        return render.getSize() != textSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        if (render != null) {
            graphics.setCanvas(canvas);
            // y minus the stored above-baseline height is the formula's top edge in the metrics
            // set by getSize.
            render.draw(graphics, (int) x, y - descent);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int length = 0;
        // With no width yet or no positive text size, the width is 0 and render is not touched.
        if ((maxWidth > 0) && !(textSize <= 0)) {
            int height = render.getHeight();
            if (fm != null) {
                // The part above the baseline is height minus depth. For example, height 30 and
                // depth 8 give ascent -22 and descent 8.
                descent = height - render.getDepth();
                int top = -descent;
                fm.ascent = fm.top = top;
                int bottom = height - descent;
                fm.descent = fm.bottom = bottom;
            }
            // The reported width is capped at maxWidth even if the formula is wider.
            length = Math.min(render.getWidth(), maxWidth);
        }
        return length;
    }
}
