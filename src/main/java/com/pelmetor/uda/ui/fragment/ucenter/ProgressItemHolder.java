/*
 * Caches the views of one practice-summary row; RadarAdapter.createViewHolder fills it and
 * bindViewHolder reuses it on each bind.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.TextView;

import com.pelmetor.uda.ui.fragment.practice.RadarProgressBar;

class ProgressItemHolder {

	final RadarAdapter adapter;
	TextView titleView;
	TextView countView;
	RadarProgressBar radarProgress;

	ProgressItemHolder(RadarAdapter adapter) {
		this.adapter = adapter;
	}
}
