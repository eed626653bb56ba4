/*
 * Places every child at a random spot in rows and centres the result in this layout. onMeasure
 * measures the children and then calls genXY, which fills infos with each child's row and x and y;
 * onLayout then only applies those stored positions. genXY packs children into rows at random, and
 * if the rows are too tall for the layout it moves views from the bottom rows into free width in
 * other rows. After that it centres the whole block vertically and horizontally.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MessLayout extends ViewGroup {
	/**
	 * One entry per child, rebuilt by each genXY and sorted by row and then x; onLayout reads it,
	 * so it reflects the last measure.
	 */
	private ViewInfo[] infos;
	private Random mRandom = new Random();
	/**
	 * Pixel gap between views in a row and between rows; init replaces it with the rowgap
	 * attribute.
	 */
	private int mGap = 12;

	public MessLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * This constructor skips init, so mGap keeps its default of 12.
	 */
	public MessLayout(Context context) {
		super(context);
	}

	public MessLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void genXY() {
		int count = getChildCount();
		if (count == 0) {
			return;
		}

		infos = new ViewInfo[count];
		int width = getMeasuredWidth();
		// Reseeding from the clock gives a new arrangement on every measure pass.
		mRandom.setSeed(System.currentTimeMillis());
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			infos[i] = new ViewInfo();
			// A child as wide as or wider than this layout starts at x 0, because nextInt needs a
			// positive bound.
			infos[i].x = mRandom.nextInt(Math.max(1, width - child.getMeasuredWidth()));
			infos[i].y = 0;
			infos[i].v = child;
		}

		int[] rWidth = new int[count];
		boolean[] flags = new boolean[count];

		// 排列
		int row = 0;
		// Each child not yet placed opens a new row, and later unplaced children join it while
		// they fit. Example with width 400 and gap 12: first child of width 100 at x 50 gives
		// rWidth 162, a child of width 150 goes to x 162 (rWidth 324), and a child of width 100 is
		// skipped because 424 > 400.
		for (int i = 0; i < count; i++) {
			if (!flags[i]) {
				int w = getChildAt(i).getMeasuredWidth();

				infos[i].r = row;

				flags[i] = true;
				// The row's used width counts the random start x of its first view.
				rWidth[row] = rWidth[row] + w + mGap + infos[i].x;

				for (int j = i + 1; j < count; j++) {
					if (!flags[j]) {
						int ww = getChildAt(j).getMeasuredWidth();

						// About one time in three a child that fits is left for a later row.
						if (mRandom.nextInt(3) <= 0
								|| rWidth[row] + ww > width) {
							continue;
						}

						infos[j].x = rWidth[row];
						infos[j].r = row;

						flags[j] = true;
						rWidth[row] += ww + mGap;
					}
				}

				row++;
			}
		}

		// Each row's views must be contiguous and left to right, because the grouping loop and the
		// first and last lookups below rely on that.
		Arrays.sort(infos, new Comparator<ViewInfo>() {
			@Override
			public int compare(ViewInfo lhs, ViewInfo rhs) {
				return lhs.r == rhs.r ? (lhs.x < rhs.x ? -1
						: (lhs.x == rhs.x ? 0 : 1)) : (lhs.r < rhs.r ? -1
						: 1);
			}
		});
		List<List<ViewInfo>> lists = new ArrayList<List<ViewInfo>>();
		int i = 0, j = 0;
		int cheight = 0;
		// Splits the sorted infos into one list per row, giving each row a y equal to the heights
		// of the rows above it plus gaps.
		while (i < count) {
			lists.add(new ArrayList<ViewInfo>());
			int rIndex = infos[i].r;

			int hmax = 0;
			while (i < count && infos[i].r == rIndex) {
				lists.get(j).add(infos[i]);
				infos[i].y = cheight;
				// The row height comes from the views in the sorted infos order.
				hmax = Math.max(hmax, infos[i].v.getMeasuredHeight());
				i++;
			}
			j++;
			cheight += hmax + mGap;
		}

		cheight -= mGap;

		int height = getMeasuredHeight();

		// 消除垂直相交
		if (cheight > height) {
			for (int k = lists.size() - 1; k >= 0 && cheight > height; k--) {
				List<ViewInfo> list = lists.get(k);
				int kmax = 0;
				for (int jj = 0; jj < list.size(); jj++) {
					ViewInfo info = list.get(jj);
					kmax = Math.max(kmax, info.v.getMeasuredHeight());
					for (int ii = 0; ii < lists.size(); ii++) {
						if (ii == k) {
							continue;
						}
						List<ViewInfo> ls = lists.get(ii);
						ViewInfo v2 = ls.get(ls.size() - 1);
						ViewInfo v3 = ls.get(0);
						int abw = getMeasuredWidth() - v2.x - v2.v.getMeasuredWidth()
								+ v3.x;
						// 该行剩余的空白
						if (abw >= info.v.getMeasuredWidth() + mGap) {
							info.y = v3.y;

							int roll = abw
									- (info.v.getMeasuredWidth() + mGap);
							ls.add(info);
							list.remove(info);
							// Removing the view shifts the next one into index jj, so jj is
							// stepped back.
							jj--;

							// Starts at 0 when the free width exactly equals the view width plus
							// the gap, since roll is then zero.
							int rx = mRandom.nextInt(Math.max(1, roll));
							// Lays out the whole target row again, including the added view,
							// packed left to right from a random start.
							for (int n = 0; n < ls.size(); n++) {
								ViewInfo v4 = ls.get(n);
								v4.x = rx;
								rx += v4.v.getMeasuredWidth() + mGap;
							}
							break;
						}
					}
				}

				if (list.isEmpty()) {
					lists.remove(k);
					k--;
					cheight -= kmax + mGap;
				}
			}

			// Rows may have been removed, so y is recomputed from the top for the rows that are
			// left.
			cheight = 0;
			for (int k = 0, kk = lists.size(); k < kk; k++) {
				List<ViewInfo> list = lists.get(k);
				int size = list.size();
				int kmax = 0;
				for (int jj = 0; jj < size; jj++) {
					list.get(jj).y = cheight;
					kmax = Math.max(kmax, list.get(jj).v.getMeasuredHeight());
				}
				cheight += kmax + mGap;
			}
		}

		// 整体居中
		cheight -= mGap;
		int offy = 0;
		// Content taller than the layout is not centred and starts at the top.
		if (cheight <= height) {
			offy = (height - cheight) / 2;
		}

		for (int k = 0; k < count; k++) {
			infos[k].y += offy;
		}

		// 整体偏移
		int maxX = 0, minX = 0;
		// minX starts at 0 and so never goes above 0; maxX becomes the rightmost edge of any row.
		for (int k = 0; k < lists.size(); k++) {
			List<ViewInfo> list = lists.get(k);
			ViewInfo v1 = list.get(0);
			ViewInfo v2 = list.get(list.size() - 1);

			int x1 = v1.x;
			int x2 = v2.x + v2.v.getMeasuredWidth();

			minX = Math.min(x1, minX);
			maxX = Math.max(x2, maxX);
		}

		// Example: width 400, maxX 380, minX 0 gives offx 10.
		int offx = (width - maxX + minX) / 2;
		for (int k = 0; k < count; k++) {
			infos[k].x += offx;
		}
	}

	private void init(AttributeSet attrs) {
		TypedArray t = getContext().obtainStyledAttributes(attrs,
				R.styleable.MessLayout);
		mGap = (int) t.getDimension(R.styleable.MessLayout_rowgap, mGap);
		t.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			return;
		}

		for (int i = 0; i < infos.length; i++) {
			View v = infos[i].v;

			v.layout(infos[i].x, infos[i].y,
					infos[i].x + v.getMeasuredWidth(),
					infos[i].y + v.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		// Children may be as wide as this layout but have no height limit.
		int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
		int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(ws, hs);
		}

		// Must run after the children are measured, since genXY reads their measured sizes.
		genXY();
	}

	static class ViewInfo {
		View v;
		int x;
		int y;
		// 所在行
		int r;
	}
}
