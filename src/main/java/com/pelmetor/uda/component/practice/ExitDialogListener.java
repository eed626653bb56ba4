/*
 * Positive-button handler for the vocabulary exit dialog; it finishes the component's host
 * activity, which must be an Activity.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {
    final VocabularyComponent vocabulary;

    ExitDialogListener(VocabularyComponent vocabulary) {
        this.vocabulary = vocabulary;
    }

    @Override
    public void onClick(View v) {
        ((Activity) vocabulary.getContext()).finish();
    }
}
