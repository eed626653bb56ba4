/*
 * Background task that asks the sync service for the module result identified by the course,
 * lesson and module ids of the summary it was given. On success, only the progress and next module
 * id are copied into the fragment's module result, and then updateView redraws the page. The
 * loading view is shown before the request and hidden after it, and errors go to showError.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.course.WeakSummary;

/**
 * 重新加载课时测试的分数和下一章节。
 */
class ModuleScoreLoader extends BackgroundTask {

	final ModuleResultFragment owner;
	/**
	 * Supplies the ids for the request. ModuleResultLoader passes owner.moduleResult in here, so
	 * this is the same object that showModuleResult updates.
	 */
	private WeakSummary moduleResult;

	public ModuleScoreLoader(ModuleResultFragment owner, WeakSummary moduleResult) {
		this.owner = owner;
		this.moduleResult = moduleResult;
	}

	@Override
	protected void onPreExecute() {
		if (owner.loadingView != null) {
			owner.loadingView.setVisibility(View.VISIBLE);
		}
	}

	protected void showModuleResult(WeakSummary result) {
		// All other fields of the fetched summary are ignored.
		owner.moduleResult.setProgress(result.getProgress());
		owner.moduleResult.setNextModuleId(result.getNextModuleId());
		owner.updateView();
	}

	@Override
	protected void onError(Exception err) {
		owner.showError(err);
	}

	@Override
	protected void onSuccess(Object res) {
		showModuleResult((WeakSummary) res);
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return fetchModuleResult();
	}

	@Override
	protected void onFinish() {
		if (owner.loadingView != null) {
			owner.loadingView.setVisibility(View.GONE);
		}
	}

	protected WeakSummary fetchModuleResult() throws WrappedException, BizException {
		return owner.getApp().getSyncService()
				.getModuleResult(moduleResult.getCourseId(), moduleResult.getLessonId(), moduleResult.getModuleId());
	}

}
