/*
 * TextView usable as a Checkable whose checked state shows only in its text color: the clickable
 * text color when checked, white otherwise.
 */
package com.pelmetor.uda.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.mf070230.be798.R;

public class FilterSelectedStateTextView extends TextView implements Checkable {

    private boolean checked;
    /**
     * Kept for the color lookups in setChecked; it is the same context passed to the superclass.
     */
    private Context context;

    public FilterSelectedStateTextView(Context context) {
        super(context);
        this.context = context;
    }

    public FilterSelectedStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FilterSelectedStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterSelectedStateTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The color changes only through setChecked, so a newly built view keeps its XML or
        // default text color until the first call.
        this.checked = checked;
        if (this.checked) {
            setTextColor(context.getResources().getColor(R.color.clickable_text_color));
        } else {
            setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }


}
