/*
 * Pairs a school row's list position with its CheckedTextView so that SchoolSelectFragment can
 * uncheck that row later.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.CheckedTextView;

class SchoolItemHolder {
	final SchoolSelectFragment owner;

	int position;
	CheckedTextView checkedView;

	SchoolItemHolder(SchoolSelectFragment owner, int position, CheckedTextView view) {
		this.owner = owner;
		this.position = position;
		this.checkedView = view;
	}
}
