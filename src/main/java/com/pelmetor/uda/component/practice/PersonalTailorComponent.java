/*
 * Reuses the practice review screen under a personal-tailor title. It is built without a sub-type,
 * which the parent's four-argument constructor turns into -1. It changes only the title, after the
 * parent has inflated the review layout and wired its buttons.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;

public class PersonalTailorComponent extends PracticeReviewComponent {

	public PersonalTailorComponent(Context context, int type, int currentItem, String title) {
		super(context, type, currentItem, title);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, int textSize) {
		View view = super.createView(inflater, container, textSize);

		TextView titleText = (TextView) view.findViewById(R.id.title);
		if (!TextUtils.isEmpty(getTitle())) {
			titleText.setText(getTitle());
		} else {
			titleText.setText(R.string.personal_tailor);
		}
		return view;
	}

}
