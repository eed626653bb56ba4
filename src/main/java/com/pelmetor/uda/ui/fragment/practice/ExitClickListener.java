/*
 * Finishes the hosting activity when the exit button of the empty-result dialog shown by
 * VocabularyLoadTask is tapped.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final VocabularyLoadTask task;

    ExitClickListener(VocabularyLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.fragment.getActivity().finish();
    }
}
