/*
 * Feeds the progress list from the fragment's radarData: position 0 is a radar-chart header and
 * each later position shows one practice summary. getView inflates a layout for the row's type,
 * createViewHolder stores its views in a holder kept as the view's tag, and bindViewHolder fills
 * them. A recycled view is only rebound, relying on the list to hand back a view of the same type,
 * which is why getViewTypeCount declares two.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.model.ucenter.PracticeSummary;
import com.pelmetor.uda.ui.fragment.practice.RadarProgressBar;
import com.pelmetor.widget.chart.RadarChartView;

import java.util.List;

class RadarAdapter extends BaseAdapter {

	final ProgressRadarFragment fragment;

	RadarAdapter(ProgressRadarFragment fragment) {
		this.fragment = fragment;
	}

	void createViewHolder(int position, View v) {
		if (getItemViewType(position) == 0) {
			RadarHeaderHolder holder = new RadarHeaderHolder(this);
			holder.radarChart = (RadarChartView) v.findViewById(R.id.radar);
			holder.abilityValueView = (TextView) v.findViewById(R.id.ability_value);
			holder.correctRateView = (TextView) v.findViewById(R.id.correct_rate_value);
			holder.datiTotalView = (TextView) v.findViewById(R.id.dati_total_value);
			holder.capTipView = v.findViewById(R.id.cap_tip);
			// Both tip views report clicks to the fragment, whose onClick shows the matching tip.
			holder.capTipView.setOnClickListener(this.fragment);
			holder.radarTipView = v.findViewById(R.id.radar_tip);
			holder.radarTipView.setOnClickListener(this.fragment);

			v.setTag(holder);
		} else {
			ProgressItemHolder holder = new ProgressItemHolder(this);
			holder.titleView = (TextView) v.findViewById(R.id.leixing);
			holder.countView = (TextView) v.findViewById(R.id.dati_number);
			holder.radarProgress = (RadarProgressBar) v.findViewById(R.id.radarprogress);

			v.setTag(holder);
		}
	}

	/**
	 * Returning false makes the list consult isEnabled, which disables only the header.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	void bindViewHolder(int position, View v) {
		if (getItemViewType(position) == 0) {
			RadarHeaderHolder holder = (RadarHeaderHolder) v.getTag();
			holder.abilityValueView.setText(this.fragment.radarData.getAbilityValue() + "");
			holder.correctRateView.setText(this.fragment.radarData.getCorrectRate() + "%");
			holder.datiTotalView.setText(this.fragment.radarData.getTotalCount() + "");

			List axes = this.fragment.radarData.getAxes();

			// The axes list from radarData is reordered in place before the chart reads it.
			this.fragment.sortRadarAxes(axes);
			holder.radarChart.setAxis(axes)
					.setAxisColorSchemaRes(R.color.axis_0, R.color.axis_1, R.color.axis_2, R.color.axis_3, R.color.axis_4, R.color.axis_5)
					.requestLayout();
		} else {
			ProgressItemHolder holder = (ProgressItemHolder) v.getTag();
			// Row positions are shifted by one for the header: with three summaries, position 2
			// shows summary index 1.
			PracticeSummary data = (PracticeSummary) this.fragment.radarData.getSummaries().get(position - 1);
			holder.titleView.setText(data.getTitle());
			holder.countView.setText("共作答" + data.getQuestionCount() + "题");
			holder.radarProgress.setCorrectRate(data.getCorrectRate());
		}
	}

	@Override
	public int getCount() {
		// radarData must be set before this adapter is installed. With three summaries, the count
		// is 4.
		return this.fragment.radarData.getSummaries().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header yields null, which ProgressRadarFragment.onItemClick skips.
		return getItemViewType(position) == 0 || this.fragment.radarData == null ?
				null :
				this.fragment.radarData.getSummaries().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v != null) {
			bindViewHolder(position, v);
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());
			View inflated;

			// header
			if (getItemViewType(position) == 0) {
				inflated = inflater.inflate(R.layout.ucenter_progress_radar, parent, false);
			} else {
				inflated = inflater.inflate(R.layout.ucenter_progress_radar_item, parent, false);
			}

			createViewHolder(position, inflated);
			bindViewHolder(position, inflated);

			v = inflated;
		}

		return v;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 1;
	}
}
