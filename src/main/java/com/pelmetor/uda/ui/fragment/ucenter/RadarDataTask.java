/*
 * Fetches the Ability report for one subject from the API service in the background. On success it
 * stores the report in ProgressRadarFragment.radarData and installs a new RadarAdapter, and errors
 * go to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.Ability;

class RadarDataTask extends BackgroundTask {

	final ProgressRadarFragment fragment;
	/**
	 * The default 1 is always replaced by the constructor argument.
	 */
	private int subjectId = 1;

	public RadarDataTask(ProgressRadarFragment fragment, int subjectId) {
		this.fragment = fragment;
		this.subjectId = subjectId;
	}

	public void onDataLoaded(Ability radarData) {
		// A null result leaves any earlier data and adapter in place.
		if (radarData != null) {
			this.fragment.radarData = radarData;
			this.fragment.radarList.setAdapter(new RadarAdapter(this.fragment));
		}
	}

	@Override
	public void onError(Exception error) {
		this.fragment.showError(error);
	}

	@Override
	public void onSuccess(Object result) {
		onDataLoaded((Ability) result);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException { 
		return fetchRadarData();
	}

	public Ability fetchRadarData() throws WrappedException, BizException {
		return this.fragment.getApp().getApiService().getAbility(subjectId);
	}
}
