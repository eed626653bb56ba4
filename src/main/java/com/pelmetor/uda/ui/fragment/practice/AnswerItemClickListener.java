/*
 * Opens the review for an answer tile: it reads the AnswerRecord stored in the tapped view's tag
 * and passes its id to the adapter's fragment.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.View;

import com.pelmetor.uda.report.AnswerRecord;

class AnswerItemClickListener implements View.OnClickListener {
    final AnswerGroupAdapter adapter;

    AnswerItemClickListener(AnswerGroupAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        AnswerRecord item = ((AnswerRecord) v.getTag());
        adapter.fragment.openReview(item.getId());
    }
}
