/*
 * Applies the gender picked in the owning fragment's gender dialog and then closes that dialog,
 * ignoring any exception from the dismissal.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.widget.RadioButton;

import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;

class GenderOptionClickListener implements View.OnClickListener {

	final ProfileEditFragment fragment;
	final RadioButton genderButton;
	final UserProfile2 settings;

	GenderOptionClickListener(ProfileEditFragment fragment, RadioButton button, UserProfile2 settings) {
		this.fragment = fragment;
		this.genderButton = button;
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// A checked button maps to 1 and an unchecked one to 2; for example, with stored gender 2
		// and the button checked, the value 1 is written.
		int gender = genderButton.isChecked() ? 1 : 2;
		// The local settings, the host's profile and the host's change notice are touched only
		// when the value actually differs.
		if (gender != this.settings.getGender()) {
			this.settings.setGender(gender);

			ProfileEditHost host = (ProfileEditHost) this.fragment.getActivity();
			host.getProfile().setGender(gender);
			host.onFieldChanged("gender");
		}

		try {
			this.fragment.genderDialog.dismiss();
		} catch (Exception ignored) {}
	}
}
