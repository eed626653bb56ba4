/*
 * Places the visible children in rows that wrap at the available width, counting each child's
 * margins and the row and column gaps. onMeasure fits the children once to find the widest row and
 * the summed row heights. onLayout runs the same fitting test against the width it actually gets
 * and places each row. With fixGap false, onLayout also stretches the gap of each row that another
 * row follows. The layout-params overrides give every child MarginLayoutParams, which both passes
 * cast to.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * gap sets both gaps; rowGap and colGap override it for the space between rows and between the
 * children of a row. With fixGap false the column gap of each full row is widened so the row
 * spans the whole width, and the last row keeps the gap of the row above it, so equal children
 * stay in columns.
 */
public class WrapLayout extends ViewGroup {

    private int mRowGap;
    private int mColGap;
    private boolean mFixGap = true;

    public WrapLayout(Context context) {
        this(context, null);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // defStyle is passed as the style attribute, with no fallback style resource; gap defaults
        // to 0, so without any of the three attributes both gaps are 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WrapLayout, defStyle, 0);
        int gap = array.getDimensionPixelSize(R.styleable.WrapLayout_gap, 0);
        mRowGap = array.getDimensionPixelSize(R.styleable.WrapLayout_rowGap, gap);
        mColGap = array.getDimensionPixelSize(R.styleable.WrapLayout_colGap, gap);
        mFixGap = array.getBoolean(R.styleable.WrapLayout_fixGap, true);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width sets no real limit, so the children stay on one row; otherwise a
        // row may use the spec size minus the horizontal padding.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        // rows counts only breaks, so it stays 0 while everything fits on one row.
        int rows = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec, less padding and its own
            // margins, not against the room left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // lineWidth > 0 keeps the first child of a row on that row even when it alone is too
            // wide. Example: limit 300, colGap 10, children 100 wide: 100, then 210, then 320 >
            // 300, so the third child opens row two.
            if (lineWidth > 0 && lineWidth + mColGap + childWidth > maxLineWidth) {
                // The child opens a new row.
                widest = Math.max(widest, lineWidth);
                // A row's height and a row gap are added only when another row follows, so no gap
                // trails the last row.
                height += lineHeight + mRowGap;
                lineWidth = childWidth;
                lineHeight = childHeight;
                rows++;
            } else {
                lineWidth += (lineWidth > 0 ? mColGap : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The loop never closes the last row, so its width and height are added here.
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        if (!mFixGap && rows > 0) {
            // A stretched row fills the whole limit, so with two or more rows the layout asks for
            // the full available width.
            widest = maxLineWidth;
        }

        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        // gap changes only for rows that another row follows, so the last row reuses the stretched
        // gap of the row before it.
        int gap = mColGap;
        int count = getChildCount();
        int start = 0;

        while (start < count) {
            // Finds the children of this row: [start, end).
            int end = start;
            int lineWidth = 0;
            int childrenWidth = 0;
            int lineHeight = 0;
            int children = 0;
            for (; end < count; end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // The child that fails the test stays at end and becomes the first child of the
                // next row.
                if (children > 0 && lineWidth + mColGap + childWidth > maxLineWidth) {
                    break;
                }
                lineWidth += (children > 0 ? mColGap : 0) + childWidth;
                childrenWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                children++;
            }

            // end < count means the loop broke on a child that did not fit; children > 1 avoids
            // dividing by zero. Example: limit 300, three 90-wide children: gap = (300 - 270) / 2
            // = 15, placing them at 0, 105 and 210, so the last one ends at 300.
            if (!mFixGap && end < count && children > 1) {
                gap = (maxLineWidth - childrenWidth) / (children - 1);
            }

            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Margins lie outside a child's bounds, so the next child starts after this one's
                // right margin plus the gap.
                left = childLeft + child.getMeasuredWidth() + lp.rightMargin + (mFixGap ? mColGap : gap);
            }

            top += lineHeight + mRowGap;
            start = end;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them through generateLayoutParams, so the
        // MarginLayoutParams casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only the width and height of the given params carry over; margins start at 0.
        return new MarginLayoutParams(p);
    }
}
