/*
 * Cached views of one course info row, created and tagged onto the row by
 * CourseInfoAdapter.getView.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.widget.TextView;

import com.pelmetor.widget.ColorBlockTextView;

class CourseInfoHolder {
	final CourseInfoAdapter owner;
	ColorBlockTextView titleView;
	TextView descView;

	CourseInfoHolder(CourseInfoAdapter adapter) {
		owner = adapter;
	}
}
