/*
 * Caches the header row's chart, three value views and two tip views;
 * RadarAdapter.createViewHolder fills it and each bind reuses it.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.widget.TextView;

import com.pelmetor.widget.chart.RadarChartView;

class RadarHeaderHolder {

	final RadarAdapter adapter;
	RadarChartView radarChart;
	TextView abilityValueView;
	TextView correctRateView;
	TextView datiTotalView;
	View capTipView;
	View radarTipView;

	RadarHeaderHolder(RadarAdapter adapter) {
		this.adapter = adapter;
	}
}
