/*
 * Delete-button handler for one message row. It removes the row from the adapter at the position
 * captured when the row was bound, then starts a DeleteMessageTask for the notice's id on the app
 * executor and hands the Future to the fragment to track.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.pelmetor.uda.notice.Notice;

import java.util.concurrent.Future;

class DeleteClickListener implements View.OnClickListener {
    final DeletableListAdapter adapter;
    final int position;
    final Notice item;

    DeleteClickListener(DeletableListAdapter adapter, int position, Notice item) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        // The row is removed locally first, without waiting to see whether the server delete
        // succeeds.
        this.adapter.removeItem(this.position);
        Future future = new DeleteMessageTask(this.adapter.fragment, this.item.getId()).execute(this.adapter.fragment.getApp().getTaskExecutor());
        this.adapter.fragment.trackTask(future);
    }
}
