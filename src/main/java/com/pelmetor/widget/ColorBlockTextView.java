/*
 * Shows text with a colored block drawn before it. When the block is on, setText puts the
 * placeholder characters in front of the text and covers them with the view's single
 * ColorBlockSpan, which draws the block in their place; when it is off, setText strips that
 * prefix. init reads the block's color, gap, width, extra size and visibility from styled
 * attributes, then re-applies the current text. setBlockColor only changes the span and redraws,
 * while setShowBlock re-runs setText so the prefix is added or removed.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * {@link TextView} that have a color block at the begin of the text.
 * 
 */
public class ColorBlockTextView extends TextView {
    static final String COLOR_BLOCK_PLACEHOLDER = "UDA";

    static final int PLACEHOLDER_LENGTH = COLOR_BLOCK_PLACEHOLDER.length();

    private ColorBlockSpan mSpan;

    private boolean mShowBlock = true;

    public ColorBlockTextView(Context ctx) {
        this(ctx, null);
    }

    public ColorBlockTextView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, R.attr.ColorBlockTextViewStyle);
    }

    public ColorBlockTextView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Created before the attributes are read. setText checks it for null because the
        // superclass constructor can call setText before init runs.
        mSpan = new ColorBlockSpan();

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ColorBlockTextView, defStyle,
                R.style.DefaultColorBlockTextViewStyle);
        int color = array.getColor(R.styleable.ColorBlockTextView_blockColor, 0xFF80B0BA);
        int gap = array.getDimensionPixelSize(R.styleable.ColorBlockTextView_blockGap, 16);
        int width = array.getDimensionPixelSize(R.styleable.ColorBlockTextView_blockWidth, 24);
        int extra = array.getDimensionPixelSize(R.styleable.ColorBlockTextView_extraSize, -6);
        mShowBlock = array.getBoolean(R.styleable.ColorBlockTextView_showBlock, true);
        array.recycle();
        mSpan.setColor(color);
        mSpan.setGap(gap);
        mSpan.setWidth(width);
        mSpan.setExtra(extra);

        // Re-applies any text set during construction, now that the span is configured, so it gets
        // the placeholder prefix or has it removed.
        setText(getText());
    }

    /**
     * set color of this color block
     * 
     * @param color
     *            you want to set to
     */
    public void setBlockColor(int color) {
        mSpan.setColor(color);
        // Color affects only drawing, not the span's size, so a redraw without a relayout is
        // enough.
        invalidate();
    }

    /**
     * set color from color resource id.
     * 
     * @param id
     *            color resource id.
     */
    public void setBlockColorRes(int id) {
        setBlockColor(getContext().getResources().getColor(id));
    }

    /**
     * if show the color block.
     * 
     * @param show
     *            the block if show this color block
     */
    public void setShowBlock(boolean show) {
        mShowBlock = show;
        // Running setText again on the current text adds or strips the prefix to match the new
        // flag.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mSpan == null) {
            super.setText(text, type);
        } else {
            if (text == null) {
                text = "";
            }
            // True when the text already starts with the placeholder, as text returned by
            // getText() does once the block has been added.
            boolean hasPlace = false;
            if (text.length() >= PLACEHOLDER_LENGTH) {
                CharSequence sub = text.subSequence(0, PLACEHOLDER_LENGTH);
                if (sub.toString().equals("UDA")) {
                    hasPlace = true;
                }
            }
            if (!mShowBlock) {
                if (hasPlace) {
                    // Drops the first PLACEHOLDER_LENGTH characters, so hiding the block leaves no
                    // placeholder text behind.
                    CharSequence sub = text.subSequence(PLACEHOLDER_LENGTH, text.length());
                    super.setText(sub, type);
                } else {
                    super.setText(text, type);
                }
            } else {
                if (!hasPlace) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(COLOR_BLOCK_PLACEHOLDER);
                    ssb.append(text);
                    // The span covers exactly the placeholder characters and replaces them with a
                    // block mWidth + mGap wide. Text inserted at its start joins the span; text
                    // inserted at its end does not.
                    ssb.setSpan(mSpan, 0, PLACEHOLDER_LENGTH, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    super.setText(ssb, type);
                } else {
                    // Text that already carries the prefix is passed on as is, so repeated
                    // setText(getText()) calls never stack a second prefix.
                    super.setText(text, type);
                }
            }
        }
    }
}
