/*
 * Share callback that toggles an item's collected state after a collect request ends. On success
 * it flips both the anchor view's selected state and the item's collected flag and shows a toast.
 * On failure it hides the progress and shows the network error string.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.view.View;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.ShareCallback;
import com.pelmetor.uda.course.Selectable;

class CollectCallback implements ShareCallback {

	final CompositionDetailActivity activity;
	
	CollectCallback(CompositionDetailActivity a){
		activity = a;
	}
	
	@Override
	public void onStart(Selectable selectable, View ancher) {
	}

	@Override
	public void onFailure(Selectable selectable, View ancher, Exception error) {
		activity.dismissProgress();
		Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Selectable selectable, View ancher) {
		// The old value is read first because both new states and the message derive from it. For
		// example, true gives an unselected view, an uncollected item and the cancel-collection
		// message.
		boolean wasCollected = selectable.isCollected();
		ancher.setSelected(!wasCollected);
		selectable.setCollected(!wasCollected);
		String msg = wasCollected ? "取消收藏成功" : "收藏成功";
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}
