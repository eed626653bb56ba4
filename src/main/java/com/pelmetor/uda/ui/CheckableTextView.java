/*
 * TextView that implements Checkable so a single-choice ListView can mark it: checked rows use 20
 * sp text in the clickable color, and unchecked rows use 18 sp text in the tip color.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.widget.Checkable;
import android.widget.TextView;

import com.mf070230.be798.R;

class CheckableTextView extends TextView implements Checkable {
    final BookSelectDialog dialog;
    private boolean checked;

    public CheckableTextView(BookSelectDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean b) {
        checked = b;
        if (checked) {
            // setTextSize without a unit takes scaled pixels.
            setTextSize(20);
            setTextColor(getContext().getResources().getColor(R.color.clickable_text_color));
        } else {
            setTextSize(18);
            setTextColor(getContext().getResources().getColor(R.color.tip_color));
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
