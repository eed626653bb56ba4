/*
 * Close-button handler for the active-students panel; it applies the panel's slide-out animation
 * and hides the anchor view.
 */
package com.pelmetor.uda.ui;

import android.view.View;

class ActiveStudentsCloseListener implements View.OnClickListener {
	
	final ActiveStudentsTask task;
	
	ActiveStudentsCloseListener(ActiveStudentsTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.panel.anchorView.setAnimation(task.panel.slideOutAnimation);
		task.panel.anchorView.setVisibility(View.GONE);
	}

}
