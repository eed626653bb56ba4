/*
 * Loads schools for a grade and area in the background, then hands them to the fragment's adapter
 * and reapplies the current search text; failures go to showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class SchoolLoadTask extends BackgroundTask {
	final SchoolSelectFragment owner;

	private int gradeId;
	private int areaId;

	public SchoolLoadTask(SchoolSelectFragment owner, int gradeId, int areaId) {
		this.owner = owner;
		this.gradeId = gradeId;
		this.areaId = areaId;
	}

	@Override
	public void onError(Exception e) {
		owner.showError(e);
	}

	@Override
	public void onSuccess(Object data) {
		applySchools((List) data);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException {
		return fetchSchools();
	}

	public List fetchSchools() throws WrappedException, BizException {
		// The arguments go in area-then-grade order, the reverse of the constructor's order.
		return owner.getApp().getApiService().listSchools(areaId, gradeId);
	}

	public void applySchools(List schools) {
		// Skipped when the fragment has no adapter yet; setSchools passes false because
		// filterSchools sends its own notify.
		if (owner.schoolAdapter != null) {
			owner.schoolAdapter.setSchools(schools, false);
			owner.schoolAdapter.filterSchools(owner.getSearchText());
		}
	}
}
