/*
 * Runs the weekly subject plan edit as a background task tied to the editor activity. onPreExecute
 * shows the loading indicator and doInBackground sends the activity's subjectPlan to the API
 * service. On success the activity's save() is called, errors go to its handleError, and onFinish
 * dismisses the progress.
 */
package com.pelmetor.uda.ui.activity.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SubjectPlanSaveTask extends BackgroundTask<Void> {

	final EditorSubjectPlanActivity activity;
	
	SubjectPlanSaveTask(EditorSubjectPlanActivity a){
		activity = a;
	}
	
	@Override
	public void onPreExecute(){
		activity.showDefaultLoading();
	}
	
	@Override
	public void onError(Exception error){
		activity.handleError(error);
	}
	
	@Override
	public void onSuccess(Void result){
		onSaveSuccess(result);
	}
	
	public void onSaveSuccess(Void result){
		activity.save();
	}
	
	@Override
	public Void doInBackground() throws WrappedException, BizException {
		return saveSubjectPlan();
	}
	
	@Override
	public void onFinish() {
		activity.dismissProgress();
	}
	
	public Void saveSubjectPlan() throws WrappedException,
			BizException {
		// Sends the subjectPlan field as it stands when the task runs. The Void result is null, so
		// onSuccess carries no data.
		activity.getApp().getApiService().editWeeklySubjectPlan(activity.subjectPlan);
		return null;
	}

}
