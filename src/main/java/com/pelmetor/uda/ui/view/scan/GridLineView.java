/*
 * Draws evenly spaced interior grid lines that split the view into col columns and row rows.
 * Width, color and counts come from styled XML attributes or from the setters. The color and width
 * setters update the shared Paint at once, while row and col are only read on the next draw.
 */
package com.pelmetor.uda.ui.view.scan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class GridLineView extends View {

	private int		lineWidth	= 1;
	private int		lineColor	= Color.BLUE;
	private int		row			= 4;
	private int		col			= 4;

	private Paint	paint;

	public GridLineView (Context context) {
		super(context);
		this.applyAttributes(null);
	}

	public GridLineView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyAttributes(attrs);
	}

	public GridLineView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.applyAttributes(attrs);
	}

	protected void applyAttributes (AttributeSet attrs) {
		// The Paint must exist before the setters below run, because two of them write into it.
		paint = new Paint();
		if (attrs != null) {
			TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.GridLineView);

			// Rounds the dimension to whole pixels, so 1.6 becomes 2.
			lineWidth = (int) (array.getDimension(3, 1f) + 0.5);
			lineColor = array.getColor(2, Color.BLUE);
			row = array.getInt(1, 4);
			col = array.getInt(0, 4);

			array.recycle();
		}

		// Runs even without attributes, so the field defaults also reach the Paint.
		this.setLineColor(lineColor);
		this.setLineWidth(lineWidth);
		this.setRow(row);
		this.setCol(col);
	}

	/**
	 * @return the col
	 */
	public int getCol () {
		return col;
	}

	/**
	 * @return the lineColor
	 */
	public int getLineColor () {
		return lineColor;
	}

	/**
	 * @return the lineWidth
	 */
	public int getLineWidth () {
		return lineWidth;
	}

	/**
	 * @return the row
	 */
	public int getRow () {
		return row;
	}

	@Override
	protected void onDraw (Canvas canvas) {
		final int width = this.getWidth();
		final int height = this.getHeight();

		if (col > 1) {
			// For example, width 402 with col 4 gives colWidth 100 and lines at x = 100, 200 and
			// 300; the 2-pixel remainder stays in the last column. When width is less than col,
			// colWidth is 0 and no lines are drawn.
			final int colWidth = width / col;
			if (colWidth > 0) {
				for (int i = 0; i < col - 1; ++i) {
					final int x = (i + 1) * colWidth;
					canvas.drawLine(x, 0, x, height, paint);
				}
			}
		}

		if (row > 1) {
			// Rows follow the same integer division as the columns above; with row 1 or less, no
			// horizontal line is drawn.
			final int rowHeight = height / row;
			if (rowHeight > 0) {
				for (int i = 0; i < row - 1; ++i) {
					final int y = (i + 1) * rowHeight;
					canvas.drawLine(0, y, width, y, paint);
				}
			}
		}
	}

	/**
	 * @param col
	 *            the col to set
	 */
	public void setCol (int col) {
		this.col = col;
	}

	/**
	 * @param lineColor
	 *            the lineColor to set
	 */
	public void setLineColor (int lineColor) {
		this.lineColor = lineColor;
		paint.setColor(lineColor);
	}

	/**
	 * @param lineWidth
	 *            the lineWidth to set
	 */
	public void setLineWidth (int lineWidth) {
		this.lineWidth = lineWidth;
		paint.setStrokeWidth(lineWidth);
	}

	/**
	 * @param row
	 *            the row to set
	 */
	public void setRow (int row) {
		this.row = row;
	}
}
