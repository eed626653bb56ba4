/*
 * A two-item drop-down menu with share and erratum items. Each tap goes to the listener, if one is
 * set, and then the menu dismisses itself. Its setup matches CollectSharePopup: wrap-content size,
 * focusable, the same panel background, and right-aligned placement raised 10 dp over the anchor.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.support.v4.widget.PopupWindowCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mf070230.be798.R;

public class ErratumSharePopup extends PopupWindow implements View.OnClickListener {
	
	private Context context;
	private ErratumShareListener listener;
	private int offset;
	
	public ErratumSharePopup(Context context) {
		super(context);
		this.context = context;
		setup();
	}
	
	private void setup() {
		setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(context).inflate(R.layout.share_erratum_menu, null);
		setContentView(view);

		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_panel_more));

		// 10 dp converted to pixels for the current density, for example 20 px at density 2.0.
		offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		View menu = getContentView();
		menu.findViewById(R.id.erratum).setOnClickListener(this);
		menu.findViewById(R.id.share).setOnClickListener(this);
	}
	
	public void setListener(ErratumShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			if (listener != null) {
				listener.onShare();
			}
			break;
		case R.id.erratum:
			if (listener != null) {
				listener.onErratum();
			}
			break;
		default:
			break;
		}
		// Every tap closes the menu, whether or not a listener is set.
		dismiss();
	}

	@Override
	public void showAsDropDown(View anchor) {
		PopupWindowCompat.showAsDropDown(this, anchor, 0, - offset, Gravity.RIGHT);
	}

}
