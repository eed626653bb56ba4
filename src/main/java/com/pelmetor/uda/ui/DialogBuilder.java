/*
 * Collects the message, button texts, button listeners and flags through chained setters, then
 * passes itself to AlertDialog2, which reads the package-visible fields. Any value left unset
 * keeps its Java default: null for texts and listeners, false for flags and 0 for hiddenButtons.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.view.View;

/**
 * <p/>
 * 对话框便利工具类
 */
@SuppressWarnings("unused")
public class DialogBuilder {
    CharSequence message;
    CharSequence negativeText;
    CharSequence positiveText;
    int hiddenButtons;
    View.OnClickListener negativeListener;
    View.OnClickListener positiveListener;
    boolean cancelable;
    boolean hideClose;

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setNegativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
        return this;
    }

    public DialogBuilder setHiddenButtons(int hiddenButtons) {
        this.hiddenButtons = hiddenButtons;
        return this;
    }

    public DialogBuilder setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public AlertDialog2 build(Context ctx) {
        // The builder itself, not a copy, is handed over, so later setter calls change the fields
        // AlertDialog2 reads from it.
        return new AlertDialog2(this, ctx);
    }
}
