/*
 * A focusable drop-down menu with collect, share and erratum items. Each tap is forwarded to the
 * listener, if one is set, and then closes the popup. setCollected switches the collect item's
 * selected state and its label between the collected and favorite strings. The menu is shown
 * aligned to the anchor's right edge and pulled up by 10 dp.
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
import android.widget.TextView;

import com.mf070230.be798.R;

public class CollectSharePopup extends PopupWindow implements View.OnClickListener {
	
	private Context context;
	
	private CollectShareListener listener;
	
	private TextView collectButton;
	
	private int offset;
	
	public CollectSharePopup(Context context) {
		super(context);
		this.context = context;
		setup();
	}
	
	protected void setup() {
		setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(context).inflate(R.layout.collect_share_menu, null);
		setContentView(view);
		
		// Being focusable, with the background drawable set below, lets the popup close on an
		// outside tap or the back key.
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_panel_more));
		
		// 10 dp converted to pixels; on a screen with density 3.0 this gives 30.
		offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		
		View menu = getContentView();
		collectButton = (TextView) menu.findViewById(R.id.collect);
		collectButton.setOnClickListener(this);
		menu.findViewById(R.id.share).setOnClickListener(this);
		menu.findViewById(R.id.erratum).setOnClickListener(this);
	}
	
	public void setListener(CollectShareListener listener) {
		this.listener = listener;
	}
	
	public void setCollected(boolean collected) {
		if (collectButton != null) {
			collectButton.setSelected(collected);
			collectButton.setText(collected ?  R.string.has_collected : R.string.favorite);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect:
			if (listener != null) {
				listener.onCollect(v);
			}
			break;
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
		// Dismissed after any tap, including ids not handled above.
		dismiss();
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Gravity.RIGHT lines up the popup's right edge with the anchor's. The negative y offset
		// makes the popup overlap the anchor by offset pixels.
		PopupWindowCompat.showAsDropDown(this, anchor, 0, - offset, Gravity.RIGHT);
	}

}
