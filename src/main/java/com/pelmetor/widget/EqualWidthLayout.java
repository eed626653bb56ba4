/*
 * Arranges children in a grid of mColumns equal-width columns, filling each row left to right in
 * child order. onMeasure measures each child within one column's width, records each row's tallest
 * child in mRowsHeight and sets the layout's height to their sum. onLayout then walks the same
 * rows using mItemWidth and mRowsHeight, so it relies on onMeasure having run first with the same
 * child count. layoutChild places each child inside its cell according to mColumnGravity.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * a layout that each child take equal width.
 * 
 */
public class EqualWidthLayout extends ViewGroup {

    /**
     * Width of one column in pixels. onMeasure sets it, and onLayout uses it to step across cells.
     */
    private int mItemWidth;

    /** the columns this layout, the width of each child will be (total-width/columns) */
    private int mColumns = 2;

    private int mColumnGravity = Gravity.CENTER;

    /**
     * Height of each row, indexed by row number; rebuilt on every measure pass.
     */
    private int[] mRowsHeight;

    public EqualWidthLayout(Context context) {
        this(context, null);
    }

    public EqualWidthLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqualWidthLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.EqualWidthLayout);
        mColumns = array.getInt(R.styleable.EqualWidthLayout_equalColumns, 2);
        // Replaces the field's initial CENTER, so without this attribute children are centered
        // vertically only.
        mColumnGravity = array.getInt(R.styleable.EqualWidthLayout_android_gravity, Gravity.CENTER_VERTICAL);
        array.recycle();
    }

    private void layoutChild(View child, int left, int top, int itemHeight) {
        int vLeft = left;
        int vTop = top;
        // Only the exact gravity values listed move the child. Any other combination, e.g. TOP |
        // RIGHT, leaves it at the cell's top-left corner.
        switch (mColumnGravity) {
        case Gravity.TOP:
            // nothing to do
            break;
        case Gravity.LEFT:
            // nothing to do
            break;
        case Gravity.RIGHT:
            vLeft += (mItemWidth - child.getMeasuredWidth());
            break;
        case Gravity.BOTTOM:
            vTop += (itemHeight - child.getMeasuredHeight());
            break;

        case Gravity.CENTER_HORIZONTAL:
        case Gravity.CENTER_HORIZONTAL | Gravity.TOP:
            vLeft += (mItemWidth - child.getMeasuredWidth()) / 2;

            break;
        case Gravity.CENTER_VERTICAL:
        case Gravity.CENTER_VERTICAL | Gravity.LEFT:
            vTop += (itemHeight - child.getMeasuredHeight()) / 2;
            break;
        case Gravity.CENTER:
            // Example: a 100-pixel cell holding a 60-pixel child gives an offset of 20 on each
            // side.
            vLeft += (mItemWidth - child.getMeasuredWidth()) / 2;
            vTop += (itemHeight - child.getMeasuredHeight()) / 2;
            break;
        case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
            vLeft += (mItemWidth - child.getMeasuredWidth());
            vTop += (itemHeight - child.getMeasuredHeight()) / 2;
            break;
        case Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM:
            vLeft += (mItemWidth - child.getMeasuredWidth()) / 2;
            vTop += (itemHeight - child.getMeasuredHeight());
            break;
        }

        child.layout(vLeft, vTop, (vLeft + child.getMeasuredWidth()),
                        (vTop + child.getMeasuredHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int rows = count / mColumns;
        // Rounds up so a partial last row counts, e.g. 5 children in 2 columns give 2 full rows
        // plus 1.
        rows = (count % mColumns == 0) ? rows : (rows + 1);

        int top = 0;
        for (int i = 0; i < rows; i++) {
            int offset = i * mColumns;
            int left = 0;
            for (int j = 0; j < mColumns; j++) {
                // The last row may hold fewer than mColumns children.
                if (offset + j >= count) {
                    break;
                }

                View child = getChildAt(offset + j);
                // Passing the row's height lets vertical gravity align the child within its row
                // rather than to its own height.
                layoutChild(child, left, top, mRowsHeight[i]);
                left += mItemWidth;
            }

            top += mRowsHeight[i];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        int rows = count / mColumns;
        rows = (count % mColumns == 0) ? rows : (rows + 1);
        mRowsHeight = new int[rows];

        // Integer division drops any remainder, e.g. 301 pixels over 2 columns gives 150 per
        // column, with 1 pixel unused at the right.
        mItemWidth = getMeasuredWidth() / mColumns;

        // AT_MOST lets a child be narrower than its column, and layoutChild's gravity offsets then
        // place it. The height uses the layout's own height spec unchanged.
        int widthDimension = MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.AT_MOST);

        int height = 0;
        for (int i = 0; i < rows; i++) {
            int rowHeight = 0;

            // measure a row
            int offset = i * mColumns;
            for (int j = 0; j < mColumns; j++) {
                if (offset + j >= count) {
                    break;
                }

                View child = getChildAt(offset + j);
                measureChild(child, widthDimension, heightMeasureSpec);
                if (child.getMeasuredHeight() > rowHeight) {
                    rowHeight = child.getMeasuredHeight();
                }
            }

            mRowsHeight[i] = rowHeight;
            height += rowHeight;
        }

        // The width stays as super.onMeasure set it, while the height is the sum of the row
        // heights, whatever the height spec asked for.
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
