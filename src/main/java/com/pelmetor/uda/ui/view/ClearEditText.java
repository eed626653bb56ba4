/*
 * EditText with a clear icon on its right. The icon shows only while the field has focus and holds
 * text, and touching it empties the field and notifies an optional listener. The icon is the right
 * drawable set in XML if there is one, otherwise a bundled drawable. setClearIconVisible swaps it
 * in and out of the right slot, keeps the other three drawables and records the state in
 * iconVisible.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mf070230.be798.R;

/**
 * 可清除的输入框
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;

    private boolean iconVisible = false;

    private OnTextClearedListener clearedListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.clean);
        }
        // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to its
        // intrinsic width and height here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Losing focus always hides the icon; gaining focus shows it only if text is already present.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable means touches clear only while the icon is shown.
        // The hit zone runs from the icon's left edge to the view's right edge: width 300, padding
        // 10 and icon 40 accept x between 250 and 300. Both down and up events clear the text, and
        // the event still reaches EditText afterwards.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() -
                        clearIcon.getIntrinsicWidth()) && (event.getX() < (getWidth()));
                if (touchable) {
                    this.setText("");
                    if (clearedListener != null) {
                        clearedListener.onTextCleared();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set clear icon visible.
     *
     * @param isShow the icon visible
     */
    protected void setClearIconVisible(boolean isShow) {
        // Changes the drawables only on a real change of state, so repeated requests for the same
        // state do nothing.
        if (!iconVisible) {
            if (isShow) {
                Drawable right = isShow ? clearIcon : null;

                setCompoundDrawables(getCompoundDrawables()[0],
                        getCompoundDrawables()[1],
                        right,
                        getCompoundDrawables()[3]);
                iconVisible = true;
            }
        } else if (!isShow) {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    null,
                    getCompoundDrawables()[3]);
            iconVisible = false;
        }
    }


    public void setOnTextClearedListener(OnTextClearedListener clearedListener) {
        this.clearedListener = clearedListener;
    }
}
