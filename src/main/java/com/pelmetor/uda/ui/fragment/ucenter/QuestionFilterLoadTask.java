/*
 * Runs a repository step in the background. Once it succeeds, it gives QuestionFilterListFragment
 * its empty view and a QuestionListAdapter for the fragment's current subject, practice type and
 * filter.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

class QuestionFilterLoadTask extends BackgroundTask {

	final QuestionFilterListFragment fragment;

	QuestionFilterLoadTask(QuestionFilterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		onLoaded((Void) result);
	}

	public void onLoaded(Void result) {
		this.fragment.listView.setEmptyView(this.fragment.emptyView);
		this.fragment.adapter = new QuestionListAdapter(this.fragment,
				this.fragment.subjectId,
				this.fragment.practiceType,
				this.fragment.filter,
				20);

		this.fragment.listView.setAdapter(this.fragment.adapter);
	}

	@Override
	public Object doInBackground() throws TimeoutException {
		return loadQuestions();
	}

	public Void loadQuestions() throws TimeoutException {
		// The background step passes a null list to replaceQuestions and yields no value, so
		// onLoaded ignores its argument.
		this.fragment.getRepository().replaceQuestions((List) null);
		return null;
	}
}
