/*
 * Background task that lists the modules for a course and module id through the app's sync
 * service, then passes the list to the owning fragment's showModules. The owner's loading view,
 * when present, is shown before the fetch and hidden in onFinish. A failure is handed to the
 * owner's showError.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class ModuleListLoader extends BackgroundTask {

	final CourseModuleFragment owner;
	private int courseId, moduleId;

	public ModuleListLoader(CourseModuleFragment fragment, int courseId, int moduleId) {
		this.owner = fragment;
		this.courseId = courseId;
		this.moduleId = moduleId;
	}

	@Override
	protected void onPreExecute() {
		if (owner.loadingView != null) {
			owner.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onError(Exception err) {
		owner.showError(err);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onSuccess(Object res) {
		// The result is passed on as a raw List; its element type is whatever listModules returns.
		applyItems((List) res);
	}

	protected void applyItems(List items) {
		owner.showModules(items);
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return fetchItems();
	}

	@Override
	protected void onFinish() {
		if (owner.loadingView != null) {
			owner.loadingView.setVisibility(View.GONE);
		}
	}

	protected List fetchItems() throws WrappedException, BizException {
		return owner.getApp().getSyncService().listModules(courseId, moduleId);
	}

}
