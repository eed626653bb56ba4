/*
 * Click handler for a message's action link. It reads the action's URL and type at click time and
 * passes them to the fragment's openLink, which decides how to open the link.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.pelmetor.uda.notice.MailAction;

class MsgLinkClickListener implements View.OnClickListener {
    final MsgDetailAdapter adapter;
    final MailAction message;

    MsgLinkClickListener(MsgDetailAdapter adapter, MailAction message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.adapter.fragment.openLink(this.message.getUrl(), message.getType());
    }
}
