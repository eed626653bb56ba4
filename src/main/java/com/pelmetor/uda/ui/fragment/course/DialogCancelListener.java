/*
 * Cancel listener for the module lock dialog. Its onCancel is empty, so cancelling only closes the
 * dialog.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.content.DialogInterface;

/**
 * 锁住的对话框取消
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	final CourseModuleFragment fragment;

	DialogCancelListener(CourseModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
