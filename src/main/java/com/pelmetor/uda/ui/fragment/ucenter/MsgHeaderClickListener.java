/*
 * Handles taps on the message center's header row. It opens MsgDetailActivity, starts a
 * ClearMessagesTask whose Future the fragment tracks for cancellation in onDestroy, and hides the
 * header's unread dot.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.ucenter.MsgDetailActivity;

import java.util.concurrent.Future;

class MsgHeaderClickListener implements View.OnClickListener
{
    final MsgCenterFragment	owner;

    MsgHeaderClickListener(MsgCenterFragment msgCenterFragment)
    {
        owner = msgCenterFragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(v.getContext(), MsgDetailActivity.class);
        v.getContext().startActivity(intent);
        Future future = new ClearMessagesTask(owner).execute(owner.getApp().getTaskExecutor());
        owner.trackTask(future);
        // 8 is View.GONE, so the dot also gives up its layout space.
        owner.headerView.findViewById(R.id.dot).setVisibility(8);
    }
}
