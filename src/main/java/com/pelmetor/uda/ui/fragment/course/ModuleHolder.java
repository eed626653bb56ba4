/*
 * Caches the child views of one module row, created in ModuleListAdapter.getView and kept in the
 * row's tag.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.widget.ImageView;
import android.widget.TextView;

class ModuleHolder {
	final ModuleListAdapter adapter;

	TextView titleText;
	ImageView doneIcon;
	ImageView lockIcon;
	ImageView currentIcon;
	TextView progressText;
	
	ModuleHolder(ModuleListAdapter f) {
		this.adapter = f;
	}

}
