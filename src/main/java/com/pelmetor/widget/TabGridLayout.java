/*
 * Lays its children out in a grid of equal-width columns, filled row by row, with the first child
 * placed at column startAt. setAdapter clears the grid and builds every cell from the Adapter,
 * taking the column count and start column from it. onMeasure derives one column width from the
 * content width, measures each cell against it and sums one height per row. onLayout then centres
 * each cell in its column and moves down a row after each last-column cell. In the layout editor a
 * sample adapter fills the grid for preview.
 */
package com.pelmetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabGridLayout extends ViewGroup {
    /**
     * Defaults used until an adapter is set, and again when it is cleared with null.
     */
    private int mStartAt = 0, mCols = 7;
    /**
     * Width of one column in pixels, set in onMeasure and reused by onLayout.
     */
    private int mUnitWidth;

    public TabGridLayout(Context context) {
        this(context, null);
    }

    public TabGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            // Only in the layout editor: 30 numbered cells in 7 columns, starting at column 3,
            // with every even cell tinted.
            setAdapter(new Adapter() {
                @Override
                public int getColumns() {
                    return 7;
                }

                @Override
                public int getCount() {
                    return 30;
                }

                @Override
                public int getStartAt() {
                    return 3;
                }

                @Override
                public View getView(int position, TabGridLayout parent) {
                    TextView tv = new TextView(getContext());
                    tv.setPadding(6, 6, 6, 6);
                    tv.setText("" + position);
                    if (position % 2 == 0) {
                        tv.setBackgroundColor(0xff80b0ba);
                    }

                    return tv;
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Measures one cell with parentWidth as the column width and returns its vertical margins,
     * which the caller adds to the row height. A child without params gets default ones here.
     */
    private int measureChild(int parentWidth, int parentHeightMeasureSpec, View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        if (lp == null) {
            lp = (MarginLayoutParams) generateDefaultLayoutParams();
            child.setLayoutParams(lp);
        }

        int heightSpec;
        int widthSpec;

        // e.g. a column of 50 with margins 4 and 4 leaves 42.
        int availableWidth = parentWidth - lp.leftMargin - lp.rightMargin;

        if (lp.width == LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
        } else if (lp.width == LayoutParams.WRAP_CONTENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
        } else {
            // A fixed width that fits the column is used as it is; a wider one, e.g. 80 in a
            // column of 50, is capped to the space left after margins.
            if (lp.width <= parentWidth) {
                widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
            }
        }

        // cell can't be larger than grid view,
        // if the heightSpec equals to Match_parent, it will break our layout.
        if (lp.height == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.WRAP_CONTENT) {
            // The height limit is the parent's size wrapped again as AT_MOST, so a cell is
            // never forced to the grid's full height; an unspecified parent leaves it unbounded.
            heightSpec = MeasureSpec.getMode(parentHeightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightMeasureSpec), MeasureSpec.AT_MOST);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }

        child.measure(widthSpec, heightSpec);

        return lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Views added without layout params, such as a fresh TextView passed to addView, get
        // margin params, which the casts in measure and layout need.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        if (childCount == 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // The first row starts below the top padding and the first child's top margin.
        int currentBottom = paddingTop + ((MarginLayoutParams) getChildAt(0).getLayoutParams()).topMargin;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();

            // Child i sits in column (i + startAt) % cols. With 7 columns, startAt 3 and unit 40,
            // child 5 is in column 1 at 40, and a 30-wide child is shifted 5 more to centre it.
            int t_p = mUnitWidth * ((i + mStartAt) % mCols);
            t_p += (mUnitWidth - childW) / 2; // center horizontally in the cell.

            int child_l = paddingLeft + t_p;
            int child_r = child_l + childW;
            child.layout(child_l, currentBottom, child_r, currentBottom + childH);

            // Child i ends a row when the next slot would be column 0. The row advances by this
            // last cell's height and bottom margin, plus the next cell's top margin.
            if (((i + mStartAt + 1) % mCols) == 0) {
                currentBottom += ((MarginLayoutParams) child.getLayoutParams()).bottomMargin + childH;
                if (i + 1 < childCount) {  // if it is NOT the end of list
                    currentBottom += ((MarginLayoutParams) getChildAt(i + 1).getLayoutParams()).topMargin;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        int parentContentWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        int parentHeightSize = 0;

        int childCount = getChildCount();

        // Integer division drops the remainder, e.g. content 300 in 7 columns gives 42 each with 6
        // px unused.
        mUnitWidth = parentContentWidth / mCols;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childMarginVertical = measureChild(mUnitWidth, heightMeasureSpec, child);
            // Only the first child and each child in column 0 add a row, so a row counts as the
            // height of its first cell plus margins. For example, 30 children in 7 columns with
            // startAt 3 start rows at children 0, 4, 11, 18 and 25, five rows.
            if (i == 0 || (i + mStartAt) % mCols == 0){
                parentHeightSize += child.getMeasuredHeight() + childMarginVertical;
            }
        }

        int measureHeightMeasureSpec = parentHeightSize + getPaddingTop() + getPaddingBottom();
        // The width is the size offered by the parent, whatever its mode; the height is the row
        // sum plus vertical padding.
        setMeasuredDimension(parentWidth, measureHeightMeasureSpec);
    }

    public void setAdapter(Adapter adapter) {
        // Old cells are dropped before rebuilding; a null adapter leaves the grid empty with
        // default settings.
        removeAllViews();
        if (adapter == null) {
            mStartAt = 0;
            mCols = 7;
        } else {
            mStartAt = adapter.getStartAt();
            mCols = adapter.getColumns();

            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Views are added in position order, so position i becomes child i and fills slot
                // i + startAt.
                addView(adapter.getView(i, this));
            }
        }
    }

    /**
     * Supplies the grid's cells: their count, the column count, the start column of the first cell
     * and the view for each position.
     */
    public interface Adapter {
        int getCount();

        int getColumns();

        int getStartAt();

        View getView(int position, TabGridLayout parent);
    }

}
