/*
 * Draws one LaTeX formula. setLatex parses the string into a TeXRender with the shared renderer's
 * LaTeX engine, using the size and colour from XML attributes, then requests layout and redraw.
 * onMeasure sizes the view to at least the render plus padding. onDraw positions the render,
 * centring it when there is room, and draws it through a Graphics2D wrapper that is pointed at
 * each new canvas.
 */
package com.pelmetor.richtext.mess;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.tex.Graphics2D;
import com.pelmetor.tex.TeXRender;

public class TeXView extends View {

    /**
     * These defaults are in pixels; a view built with the one-argument constructor never reads
     * attributes and keeps them.
     */
    private int texSize = 42;
    private int texColor = Color.BLACK;

    private TeXRender render;
    private Graphics2D graphics = new Graphics2D();

    public TeXView(Context context) {
        super(context);
    }

    public TeXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public TeXView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TeXView);
        texSize = ta.getDimensionPixelSize(R.styleable.TeXView_texSize, 42);
        texColor = ta.getColor(R.styleable.TeXView_texColor, Color.BLACK);
        ta.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (render != null) {
            graphics.setCanvas(canvas);

            int left = getPaddingLeft();
            int available = getWidth();
            int actual = render.getWidth();
            // When the view is wider than the formula, it centres the formula and ignores left
            // padding: width 500 and formula 300 give left 100.
            if (available > actual) {
                left = (available - actual) / 2;
            }

            int top = getPaddingTop();
            available = getHeight();
            actual = render.getHeight();
            if (available > actual) {
                // Vertical placement is half the view height, minus the render height, plus its
                // depth: height 200, render 60 and depth 10 give top 50.
                top = available / 2 - actual + render.getDepth();
            }

            render.draw(graphics, left, top);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With nothing parsed yet, the size measured by the base View is kept.
        if (render == null) {
            return;
        }
        int outWidth;
        int outHeight;

        outWidth = getPaddingLeft() + getPaddingRight() + render.getWidth();
        outHeight = getPaddingTop() + getPaddingBottom() + render.getHeight();

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Each side takes the larger of the spec size and the content size, so the view fills the
        // offered space and grows past it for a bigger formula: spec 400 and content 520 give 520.
        setMeasuredDimension(
                outWidth < maxWidth ? maxWidth : outWidth,
                outHeight < maxHeight ? maxHeight : outHeight);
    }


    public void setLatex(String latex) {
        float lineSpace = getContext().getResources().getDimension(R.dimen.inter_line_spacing);
        // A string starting with "$$" loses one character at each end, so "$$x$$" becomes "$x$".
        String text = latex.startsWith("$$") ? latex.substring(1, latex.length() - 1) : latex;
        render = RichTextRenderer.getInstance().getLatex().parse(text, 1048576, texSize, lineSpace, texColor);

        requestLayout();
        invalidate();
    }


}
