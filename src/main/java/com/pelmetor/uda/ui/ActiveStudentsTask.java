/*
 * Loads the active-students list from the API service in the background. On success it fills the
 * AvatarPicker panel: it stores the list for the adapter, sets a tip text that depends on the
 * panel's position, and shows the anchor view with a slide-in animation. It then wires up the grid
 * and the close button and schedules an automatic hide after 5 seconds.
 */
package com.pelmetor.uda.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.activity.BaseActivity;

import java.util.List;

class ActiveStudentsTask extends BackgroundTask {
	
	final AvatarPicker panel;
	
	ActiveStudentsTask(AvatarPicker panel) {
		super();
		this.panel = panel;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected void onSuccess(Object data) {
		showStudents((List) data);
	}
	
	@SuppressWarnings("rawtypes")
	protected void showStudents(List datas) {
		// Calls the base onSuccess directly, because the override above would lead straight back
		// into this method.
		super.onSuccess(datas);
		
		// The adapter reads panel.items, so the list has to be in place before the adapter is
		// attached below.
		panel.items = datas;
		
		String tip = "";
		// Positions 2 and 3 share the video tip; any other position leaves the tip empty.
		switch (panel.position) {
		case 1:
			tip = panel.context.getResources().getString(R.string.float_student_from_mission);
			break;
		case 2:
		case 3:
			tip = panel.context.getResources().getString(R.string.float_student_from_video);
			break;
		}
		TextView tipView = (TextView) panel.anchorView.findViewById(R.id.tip);
		tipView.setText(tip);
		
		panel.anchorView.setVisibility(View.VISIBLE);
		panel.anchorView.setAnimation(panel.slideInAnimation);
		((GridView) panel.anchorView.findViewById(R.id.active_students)).setAdapter(panel.adapter);
		((GridView) panel.anchorView.findViewById(R.id.active_students)).setOnItemClickListener(panel);
		panel.anchorView.findViewById(R.id.close).setOnClickListener(new ActiveStudentsCloseListener(this));
		
		((BaseActivity) panel.context).getHandler().postDelayed(new ActiveStudentsHideRunnable(this), 5000l);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return loadStudents();
	}
	
	protected List loadStudents() throws WrappedException, BizException {
		return UdaApplication.getInstance().getApiService().listActiveStudents();
	}
}
