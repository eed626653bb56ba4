/*
 * Closes the hosting activity when the negative button of QuestionLoadTask's error dialog is
 * clicked.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.View;

class DialogFinishListener implements View.OnClickListener {
    final QuestionLoadTask owner;

    DialogFinishListener(QuestionLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.getActivity().finish();
    }
}
