/*
 * Background task that reads the step list from the app's data store and attaches it to the
 * fragment's module result. Ordinary results then start a ModuleScoreLoader, whose future the
 * fragment keeps in statsFuture. Weak-summary results hide the loading view, compute the score
 * locally and refresh the page at once.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.course.step.Step;

import java.util.List;

class ModuleResultLoader extends BackgroundTask {

	final ModuleResultFragment owner;

	ModuleResultLoader(ModuleResultFragment owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object res) {
		onListLoaded((List<Step>) res);
	}

	public void onListLoaded(List<Step> result) {
		if (owner.moduleResult != null) {
			owner.moduleResult.setChildren(result);
			if (!owner.moduleResult.isWeakSummary()) {
				owner.statsFuture = new ModuleScoreLoader(owner, owner.moduleResult).execute(owner
						.getApp().getTaskExecutor());
			} else {
				// loadingView is used without a null check, so this requires onCreateView to have
				// run.
				owner.loadingView.setVisibility(View.GONE);
				// setChildren must come first, because getScorePercent reads the children that
				// were just set.
				owner.moduleResult.setProgress(owner.getScorePercent());
				owner.updateView();
			}
		}
	}

	@Override
	public Object doInBackground() throws TimeoutException {
		return fetchPracticeList();
	}

	public List<Step> fetchPracticeList() throws TimeoutException {
		return owner.getApp().getDataStore().listItems();
	}

}
