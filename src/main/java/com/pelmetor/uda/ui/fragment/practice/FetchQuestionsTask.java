/*
 * Loads one practice's questions from the network for a PracticeResultFragment and stores them in
 * the data store. On success it starts a ListLoadTask that fills the fragment's list from that
 * store. Progress is shown before the work and hidden in onFinish, and errors are passed to the
 * fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.homework.AssignmentQuestions;

import java.util.List;

class FetchQuestionsTask extends BackgroundTask {

	final PracticeResultFragment fragment;

	FetchQuestionsTask(PracticeResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.showProgress();
	}

	@Override
	protected void onSuccess(Object data) {
		onLoaded((AssignmentQuestions)data);
	}

	protected void onLoaded(AssignmentQuestions data) {
		// Runs the base success handling before the list load starts.
		super.onSuccess(data);
		// The new future replaces the fragment's loadTask, so the base onDestroy cancels this list
		// load.
		fragment.loadTask = new ListLoadTask(fragment).execute(UdaApplication.getInstance().getBackgroundExecutor());
	}

	@Override
	protected void onError(Exception e) {
		fragment.showError(e);
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return fetchQuestions();
	}

	@Override
	protected void onFinish() {
		fragment.hideProgress();
	}

	protected AssignmentQuestions fetchQuestions() throws WrappedException, BizException {

		// The report is requested by the fragment's practiceId and practice type; exceptions from
		// this call propagate to onError.
		AssignmentQuestions questions = fragment.getApp().getNetworkService().getAssignmentReport(fragment.practiceId, fragment.getPracticeType());
		try {
			List qs = questions.getQuestions();
			// The store is updated before the list is checked for emptiness.
			fragment.getApp().getDataStore().replaceQuestions(qs);
			if (qs == null || qs.isEmpty()) {
				throw new ErrorCodeException(0,fragment.getString(R.string.no_more_question));
			}
		} catch (Exception e) {
		}


		return questions;
	}
}
