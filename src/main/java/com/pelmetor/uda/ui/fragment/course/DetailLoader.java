/*
 * Background task that fetches one course's detail through the app's sync service and hands it
 * back to the course detail fragment. The refresh flag picks one of two modes for every callback.
 * A first load toggles the fragment's loading view and binds the detail to the page. A refresh
 * stores the fetched detail in the fragment and goes straight on to buying the course. Errors go
 * to the fragment's error display.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.course.CourseDetail;

class DetailLoader extends BackgroundTask {

	final CourseDetailFragment fragment;
	private int courseId;
	private boolean refresh = false;

	public DetailLoader(CourseDetailFragment fragment, int courseId, boolean refresh) {
		this.fragment = fragment;
		this.courseId = courseId;
		this.refresh = refresh;
	}

	@Override
	protected void onPreExecute() {
		// A refresh shows a progress indicator and disables the purchase button so it cannot be
		// pressed twice. onFinish undoes both.
		if (!refresh) {
			// The loading view can be null at this point, so it is checked before use.
			if (fragment.loadingView != null) {
				fragment.loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.purchaseButton.setEnabled(false);
			fragment.showProgress();
		}
	}

	/**
	 * In refresh mode the new detail is assigned to fragment.course before buyCourse is called,
	 * instead of being bound to the page.
	 */
	protected void applyDetail(CourseDetail detail) {
		if (!refresh) {
			fragment.bindCourse(detail);
		} else {
			fragment.course = detail;
			fragment.buyCourse();
		}
	}

	@Override
	protected void onError(Exception err) {
		fragment.showError(err);
	}

	@Override
	protected void onSuccess(Object res) {
		applyDetail((CourseDetail) res);
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return fetchDetail();
	}

	@Override
	protected void onFinish() {
		if (!refresh) {
			if (fragment.loadingView != null) {
				fragment.loadingView.setVisibility(View.GONE);
			}
		} else {
			fragment.purchaseButton.setEnabled(true);
			fragment.hideProgress();
		}
	}

	protected CourseDetail fetchDetail() throws WrappedException, BizException {
		// Called from doInBackground. The course id was fixed at construction, so a loader always
		// fetches the same course.
		return fragment.getApp().getSyncService().getCourseDetail(courseId);
	}

}
