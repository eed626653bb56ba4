/*
 * Decides in the background whether UCenterHomeFragment should show its new-notification dot, then
 * sets the dot's visibility on completion. A true flag cached on the current user is used
 * directly. Otherwise the API is asked and its answer is stored as a user-store extra. The dot is
 * hidden with INVISIBLE, so its layout space is kept.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.UserProfile;

class NotificationDotTask extends BackgroundTask {
	NotificationDotTask(UCenterHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void showDot(final Boolean hasNew) {
		View view = fragment.getView();
		// The fragment's view may be gone when the result arrives; in that case nothing changes.
		if (view != null) {
			if (hasNew) {
				view.findViewById(R.id.dot).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.dot).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onSuccess(final Object result) {
		showDot((Boolean) result);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException {
		return loadHasNew();
	}

	public Boolean loadHasNew() throws WrappedException, BizException {
		// Assumes a current user is stored; a null would throw on the next line.
		UserProfile user = fragment.getApp().getUserStore().getCurrent();
		boolean hasNew = user.hasNewNotifications();
		// Only a false cached flag costs a network call. For example, a cached true returns at
		// once without contacting the API.
		if (!hasNew) {
			hasNew = fragment.getApp().getApiService().hasNewNotifications();
			fragment.getApp().getUserStore().putExtra("has_new_notifications", hasNew);
		}
		return hasNew;
	}

	final UCenterHomeFragment fragment;
}
