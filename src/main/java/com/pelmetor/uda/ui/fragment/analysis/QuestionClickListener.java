/*
 * Handles the back, share and collect buttons of a BaseQuestionFragment. Back finishes the
 * activity, share opens SharePanel for the card, and collect passes the card and the clicked view
 * to the web handler. Any other view id is ignored.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.SharePanel;

class QuestionClickListener implements View.OnClickListener {
    final BaseQuestionFragment host;

    QuestionClickListener(BaseQuestionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                host.getActivity().finish();
                break;
            case R.id.share:
                SharePanel.show(host.getActivity(), host.question, SharePanel.createHandler(host.getActivity()));
                break;
            case R.id.collect:
                // The subject comes from the user profile, not from the card.
                host.getApp().getWebHandler().
                        execute(host.getActivity(), host.getApp().getUserProfile().getSubjectId(),
                                host.question, v);
                break;
        }
    }
}
