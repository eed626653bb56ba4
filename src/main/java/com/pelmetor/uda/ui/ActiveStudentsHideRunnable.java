/*
 * Delayed action that hides the active-students panel the same way as the close button, with the
 * slide-out animation.
 */
package com.pelmetor.uda.ui;

import android.view.View;

class ActiveStudentsHideRunnable implements Runnable {
	
	final ActiveStudentsTask task;
	
	ActiveStudentsHideRunnable(ActiveStudentsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.panel.anchorView.setAnimation(task.panel.slideOutAnimation);
		task.panel.anchorView.setVisibility(View.GONE);
	}

}
