/*
 * Holds the cached child views of one outline row. CourseDescAdapter.getView fills it and keeps it
 * in the row's tag.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.widget.TextView;

import com.pelmetor.widget.ColorBlockTextView;

class CourseDescHolder {
	final CourseDescAdapter owner;
	ColorBlockTextView titleView;
	TextView descView;

	CourseDescHolder(CourseDescAdapter adapter) {
		owner = adapter;
	}
}
