/*
 * Runs a step-by-step guide. A non-cancelable dialog with an empty root view hosts a PopupWindow
 * whose tip text and pointer are placed next to a target rectangle for each step. onCreate builds
 * the popup and calls onPopupShown at once, so setListener must be called before show. The first
 * window focus works out the screen-to-window offsets and shows step one. Each popup dismissal
 * then reports the finished step and either shows the next one or closes the dialog once poses is
 * used up.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mf070230.be798.R;

public class MaskGuideDialog extends Dialog {
	
	private View root;
	private View item;
	private TextView text;
	View pointer;
	
	PopupWindow popup;
	
	MaskGuideListener listener;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Chooses the mask_handstand layout instead of mask.
	 */
	private boolean handstand = false;
	
	/**
	 * Horizontal screen-to-window offset, subtracted from every target x; it is set on the first
	 * focus.
	 */
	private int offsetX;
	
	private int offsetY;
	
	private boolean first = true;
	
	/**
	 * Read 7 ints per step, so its length must be a multiple of 7.
	 */
	int[] poses;
	
	/**
	 * Read position in poses. After a step it points at the next step's first value, so index / 7
	 * equals the number of steps shown so far.
	 */
	int index;
	
	public MaskGuideDialog(Context context, int[] poses, boolean handstand) {
		super(context, R.style.floatingDialog);
		setCancelable(false);
		this.poses = poses;
		this.handstand = handstand;
	}
	
	/**
	 * Every step takes 7 ints from poses:
	 * x, y, w, h, point, g, text
	 *  x, y: position of the target on screen
	 *  w, h: size of the target in pixels
	 *  point: -1 hides the pointer and aligns the tip's bottom with the target's bottom
	 *  g: LinearLayout.LayoutParams.gravity of the pointer
	 *  text: string resource id of the tip
	 */
	
	private void showPopup() {
		popup = new PopupWindow(getContext());
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background has to be set for the popup to react to outside touches; this one is
		// transparent.
		popup.setBackgroundDrawable(getContext().getResources().getDrawable(R.color.trans));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		View parent;
		if (! handstand) {
			parent = inflater.inflate(R.layout.mask, null, false);
		} else {
			parent = inflater.inflate(R.layout.mask_handstand, null, false);
		}
		item = parent.findViewById(R.id.item);
		pointer = parent.findViewById(R.id.pointer);
		text = (TextView) parent.findViewById(R.id.txt);
		
		popup.setContentView(parent);
		
		listener.onPopupShown(popup, pointer);
		
		popup.setOnDismissListener(new MaskGuideDismissListener(this));
	}
	
	final void showNextStep() {
		// The offsets turn screen coordinates into coordinates within the dialog window.
		int atX = poses[index++] - offsetX;
		int atY = poses[index++] - offsetY;
		int w = poses[index++];
		int h = poses[index++];
		int point = poses[index++];
		int gravity = poses[index++];
		text.setText(poses[index++]);
		
		// The pointer must sit in a LinearLayout for this cast; the gravity places it along the
		// tip.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pointer.getLayoutParams();
		lp.gravity = gravity;
		pointer.setLayoutParams(lp);
		
		if (point == -1) {
			pointer.setVisibility(View.GONE);
		} else {
			pointer.setVisibility(View.VISIBLE);
		}
		
		// measure(0, 0) uses an unspecified measure, so the tip's natural size is known before it
		// is positioned.
		item.measure(0, 0);
		int itemW = item.getMeasuredWidth();
		int itemH = item.getMeasuredHeight();
		
		// by is the popup's top y: just below the target, or, with point -1, raised by the tip
		// height so both bottoms line up. For atY 100, h 50 and itemH 80, by is 150 normally and
		// 70 with point -1.
		int by = atY + h;
		if(point == -1) {
			by -= itemH;
		}
		
		int ptrW = pointer.getMeasuredWidth();
		// Shifts x so the pointer lands over the target. For CENTER with atX 40, w 100 and itemW
		// 200, the result is 40 + (-100)/2 = -10. Unlisted gravities keep atX unchanged.
		switch (gravity) {
		case Gravity.LEFT:
			atX = atX - lp.leftMargin - ptrW / 2;
			break;
		case Gravity.RIGHT:
			atX = atX - itemW + lp.rightMargin   + ptrW / 2;
			break;
		case Gravity.CENTER:
			atX = (atX + (w - itemW) / 2);
			break;
		case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
			atX = atX - itemW + lp.rightMargin +  ptrW / 2 + w / 2;
			break;
		case Gravity.LEFT | Gravity.CENTER_VERTICAL:
			atX =  atX - lp.leftMargin - ptrW / 2 + w / 2;
			break;
		default:
			break;
		}
		
		// With NO_GRAVITY, x and y give the popup's top-left corner within root's window.
		popup.showAtLocation(root, Gravity.NO_GRAVITY, atX, by);
	}
	
	public void setListener(MaskGuideListener listener) {
		this.listener = listener;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new View(getContext());
		setContentView(root);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		showPopup();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// first makes this run only once, so later focus changes do not restart the guide.
		if (hasFocus && first) {
			first = false;
			// offsetX assumes the window is centred horizontally; offsetY treats all the spare
			// height as lying above the window.
			offsetX = (screenWidth - root.getWidth()) / 2;
			offsetY = screenHeight - root.getHeight();
			showNextStep();
		}
	}
}
