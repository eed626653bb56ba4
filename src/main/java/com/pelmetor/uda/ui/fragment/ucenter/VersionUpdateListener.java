/*
 * Handles the silent update check from SettingFragment. When an update exists it shows the new
 * version and enables the update row; otherwise it shows the installed version with the row
 * disabled.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.pelmetor.uda.util.AppUtils;

class VersionUpdateListener implements UmengUpdateListener {
	final SettingFragment owner;

	VersionUpdateListener(SettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		owner.versionText.setVisibility(View.VISIBLE);

		switch (updateStatus) {
			case 0: // has update
				owner.versionText.setText(updateInfo.version);
				owner.updateAppView.setOnClickListener(owner);
				break;

			case 1: // has no update
			case 2: // none wifi
				owner.versionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				owner.versionText.setText(AppUtils.getVersionName());
				owner.updateAppView.setOnClickListener(null);
				break;
			// Other statuses leave the text and click handler as they were, apart from the text
			// being made visible.
			default:
				break;
		}
	}
}
