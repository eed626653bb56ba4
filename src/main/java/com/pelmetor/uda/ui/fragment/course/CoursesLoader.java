/*
 * Loads the course list for a CoursesFragment in the background. It reads from the app cache under
 * "courses" when a cached list existed at construction, and from the sync service otherwise. A
 * non-empty result is cached and handed to showCourses. A forced load with no cache shows
 * loadingView and disables the refresher, then restores both when it finishes.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class CoursesLoader extends BackgroundTask {
	final CoursesFragment owner;
	private boolean cached = false;
	private boolean forceRefresh = false;

	public CoursesLoader(CoursesFragment owner, boolean forceRefresh) {
		super();
		this.owner = owner;
		this.forceRefresh = forceRefresh;
		// The cache is checked once here, so this single value decides both where the data comes
		// from and whether the loading view is shown.
		cached = owner.getApp().hasCachedObject("courses");
	}

	@Override
	protected void onPreExecute() {
		// The spinner and the disabled refresher apply only to a forced load without a cache.
		if (forceRefresh) {
			if (!cached) {
				if (owner.loadingView != null) {
					owner.loadingView.setVisibility(View.VISIBLE);
				}

				owner.refresher.setEnabled(false);
			}

		}

	}

	@Override
	protected void onError(Exception e) {
		owner.showError(e);
	}

	@Override
	protected void onFinish() {
		// A non-forced load is taken to come from pull-to-refresh, so it ends through
		// refreshLater instead.
		if (!forceRefresh) {
			owner.refreshLater();
		} else {
			if (!cached) {
				if (owner.loadingView != null) {
					owner.loadingView.setVisibility(View.GONE);
				}

				owner.refresher.setEnabled(true);
			}

		}
	}

	@Override
	protected void onSuccess(Object result) {
		this.onCoursesLoaded((List) result);
	}

	protected void onCoursesLoaded(List courses) {
		// A null or empty result is not cached but is still passed to showCourses.
		if (courses != null && !courses.isEmpty()) {
			owner.getApp().putCachedObject("courses",
					courses);
		}
		owner.showCourses(courses);
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return this.loadCourses();
	}

	protected List loadCourses() throws WrappedException, BizException {
		return cached ? (List) owner.getApp().getCachedObject("courses",
				List.class) : owner.getApp().getSyncService().listCourses();
	}

}
