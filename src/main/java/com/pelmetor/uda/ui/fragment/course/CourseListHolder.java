/*
 * Caches the child views of one course row, which CourseListAdapter.initHolder creates and stores
 * in the row's tag.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class CourseListHolder {
	final CourseListAdapter adapter;

	ImageView cover;
	TextView learningUsers;
	ProgressBar progress;
	TextView subtitle;
	TextView title;
	TextView guideStart;

	CourseListHolder(CourseListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
