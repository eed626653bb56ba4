/*
 * Content is held in the DialogBuilder config and views exist only after onCreate, which sets
 * inited and copies the config into them. A setter called before that changes only the config; one
 * called later also updates the visible view. Button handlers read the config's listeners at click
 * time, so listeners set after showing still take effect. show, dismiss and cancel catch any
 * exception thrown by the framework.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;

/**
 * Alert whose text and buttons come from a DialogBuilder.
 */
public class AlertDialog2 extends Dialog implements View.OnClickListener {
	
	private TextView negativeButton;
	
	private TextView positiveButton;

	private TextView messageView;
	

	private View closeButton;
	

	private View buttonContainer;

	private View vGap;

	private View hGap;
	
	DialogBuilder config;
	
	private boolean cancelable = true;
	
	/**
	 * Set once onCreate has looked up the views; the setters check it because those fields are
	 * null until then.
	 */
	private boolean inited = false;
	
	private boolean hideClose = false;
	
	
	
	AlertDialog2(DialogBuilder config, Context context) {
		super(context, R.style.floatingDialog);
		this.config = config;
	}
	
	private void bindConfig() {
		cancelable  = config.cancelable;
		// Only the false case is passed to Dialog, which is cancelable by default.
		if (! cancelable) {
			setCancelable(cancelable);
		}
		hideClose = config.hideClose;
		if (hideClose) closeButton.setVisibility(View.INVISIBLE);
		messageView.setText(config.message);
		negativeButton.setText(config.negativeText);
		negativeButton.setOnClickListener(new AlertNegativeClickListener(this));
		positiveButton.setText(config.positiveText);
		positiveButton.setOnClickListener(new AlertPositiveClickListener(this));
		hideButton(config.hiddenButtons);
	}
	
	/**
	 * 1 hides the positive button and 2 the negative one, each together with the horizontal gap. 3
	 * hides the whole button row and the vertical gap. Any other value hides nothing.
	 */
	private void hideButton(int button) {
		switch (button) {
		case 1: 
			hGap.setVisibility(View.GONE);
			positiveButton.setVisibility(View.GONE);
			break;
		case 2:
			hGap.setVisibility(View.GONE);
			negativeButton.setVisibility(View.GONE);
			break;
		case 3:
			vGap.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.GONE);
			break;
		}
	}
	
	public AlertDialog2 setNegativeListener(View.OnClickListener listener) {
		config.setNegativeListener(listener);
		return this;
	}
	
	public AlertDialog2 setNegativeText(CharSequence text) {
		config.setNegativeText(text);
		if (inited) {
			negativeButton.setText(text);
		}
		return this;
	}
	
	public AlertDialog2 setPositiveListener(View.OnClickListener listener) {
		config.setPositiveListener(listener);
		return this;
	}
	
	public AlertDialog2 setPositiveText(CharSequence text) {
		config.setPositiveText(text);
		if (inited) {
			positiveButton.setText(text);
		}
		return this;
	}
	
	public AlertDialog2 setMessage(CharSequence text) {
		config.setMessage(text);
		if (inited) {
			messageView.setText(text);
		}
		return this;
	}
	
	@Override
	public void cancel() {
		try {
			super.cancel();
		} catch (Exception e) {
		}
	}
	
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_alert_dialog);
		findViewById(R.id.close).setOnClickListener(this);
		negativeButton = (TextView) findViewById(R.id.negative);
		positiveButton = (TextView) findViewById(R.id.positive);
		messageView = (TextView) findViewById(R.id.message);
		closeButton = findViewById(R.id.close);
		vGap = findViewById(R.id.v_gap);
		hGap = findViewById(R.id.h_gap);
		buttonContainer = findViewById(R.id.btn_container);
		inited = true;
		// bindConfig must follow the lookups above, since it writes into these views.
		bindConfig();
	}
	
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
		}
	}

}
