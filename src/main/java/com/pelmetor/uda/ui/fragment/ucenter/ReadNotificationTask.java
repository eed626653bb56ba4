/*
 * Marks notifications read when the message center is opened. In the background it clears the
 * current user's new-notification flag, saves the user and tells the API to mark messages old,
 * then hides UCenterHomeFragment's dot. When the flag is already false, nothing is saved or sent.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.UserProfile;

class ReadNotificationTask extends BackgroundTask {
	ReadNotificationTask(UCenterHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final Object result) {
		hideDot((Void) result);
	}

	public void hideDot(final Void result) {
		// Skips the update when the fragment's view has already been destroyed.
		if (fragment.getView() != null) {
			fragment.getView().findViewById(R.id.dot).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException {
		return markNotificationsRead();
	}

	public Void markNotificationsRead() throws WrappedException, BizException {
		UserProfile profile = fragment.getApp().getUserStore().getCurrent();
		// The local flag is saved before the API call. If that call throws, the saved flag is
		// already false but the dot is not hidden by this task.
		if (profile.hasNewNotifications()) {
			profile.setHasNewNotifications(false);
			fragment.getApp().getUserStore().saveCurrent(profile);
			fragment.getApp().getApiService().markMessagesOld();
		}
		return null;
	}

	final UCenterHomeFragment fragment;
}
