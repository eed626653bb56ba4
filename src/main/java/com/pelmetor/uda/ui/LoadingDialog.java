/*
 * Progress dialog in the floating style, using the global progress layout with an optional line of
 * text.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context, R.style.floatingDialog);
	}
	
	/**
	 * Relies on the layout that onCreate sets, so call it after show; it also makes the text line
	 * visible.
	 */
	public void showMessage(String msg) {
		TextView txt = (TextView) findViewById(R.id.txt);
		txt.setVisibility(View.VISIBLE);
		txt.setText(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_progress_dialog);
	}
}
