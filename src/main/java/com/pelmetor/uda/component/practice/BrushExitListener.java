package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

/**
 * Positive button of the exit dialog; finishes the host activity without submitting.
 */
class BrushExitListener implements View.OnClickListener {

    final BrushPractice owner;

    BrushExitListener(BrushPractice owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((Activity) owner.getContext()).finish();
    }
}
