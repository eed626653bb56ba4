/*
 * Runnable that stops the CoursesFragment pull-to-refresh animation by calling
 * setRefreshing(false).
 */
package com.pelmetor.uda.ui.fragment.course;

/**
 * 停止刷新
 */
class RefreshStopper implements Runnable {
	final CoursesFragment teacher;

	RefreshStopper(CoursesFragment teacher) {
		this.teacher = teacher;
	}

	@Override
	public void run() {
		teacher.refresher.setRefreshing(false);
	}

}
