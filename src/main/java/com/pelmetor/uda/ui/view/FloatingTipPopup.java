/*
 * Shows a short text tip in a popup beside an anchor view, to its right or its left. The
 * constructor checks the gravity, fixes the width and calls setupView, which sets the background
 * and touch behaviour, reads the offset and inflates the TextView. setTipText fills that view, and
 * showAt places the popup using the anchor's size and that offset.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mf070230.be798.R;

public class FloatingTipPopup extends PopupWindow {

	private TextView tipView;
	private Context context;
	private int gravity;
	private int offset;
	private int width;

	public FloatingTipPopup(Context context) {
		this(context, Gravity.RIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Only Gravity.RIGHT or Gravity.LEFT is accepted and anything else throws. A widthMeasureSpec
	 * of WRAP_CONTENT becomes the floating_tip dimension; any other value is used as the pixel
	 * width.
	 */
	public FloatingTipPopup(Context context, int gravity, int widthMeasureSpec) {
		super(context);
		if (gravity != Gravity.RIGHT && gravity != Gravity.LEFT) {
			throw new RuntimeException("gravity " + gravity + " not supported");
		}
		this.context = context;
		this.gravity = gravity;
		if (widthMeasureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
			width = this.context.getResources().getDimensionPixelSize(
					R.dimen.floating_tip);
		} else {
			width = widthMeasureSpec;
		}
		setupView();
	}

	private void setupView() {
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		int bgId = gravity == Gravity.RIGHT ? R.drawable.bg_floating_tip
				: R.drawable.bg_floating_tip_right;
		setBackgroundDrawable(context.getResources().getDrawable(bgId));
		setFocusable(true);
		setOutsideTouchable(true);
		offset = context.getResources().getDimensionPixelSize(
				R.dimen.floating_tip_offset);
		tipView = (TextView) LayoutInflater.from(context).inflate(
				R.layout.floating_tip, null, false);
		setContentView(tipView);
	}

	public void setTipText(int textResId) {
		tipView.setText(textResId);
	}

	/**
	 * Shows this tip beside {@code anchor}: to its right for
	 * {@link Gravity#RIGHT}, to its left otherwise, shifted up so that it sits
	 * around the anchor's vertical middle.
	 * 
	 * @param anchor
	 *            View to which this tip should be aligned
	 */
	public void showAt(View anchor) {
		// Example: for a 100x40 anchor and an offset of 10, the popup moves 100 right (or its
		// width left for LEFT) and 30 up from the anchor's bottom, so its top sits 10 above the
		// anchor's middle.
		showAsDropDown(anchor,
				gravity == Gravity.RIGHT ? anchor.getWidth() : -width, -offset
						- anchor.getHeight() / 2);
	}
}
