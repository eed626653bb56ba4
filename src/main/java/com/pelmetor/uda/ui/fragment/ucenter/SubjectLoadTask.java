/*
 * Fetches the wrong-question categories for the given id in the background and shows them in the
 * fragment's list, with the fragment as item listener. On failure it reports the error and shows
 * an empty placeholder.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.ListAdapter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class SubjectLoadTask extends BackgroundTask {
	final QuestionWrongIndexFragment owner;

	private int categoryId;

	public SubjectLoadTask(QuestionWrongIndexFragment owner, int categoryId) {
		this.owner = owner;
		this.categoryId = categoryId;
	}

	@Override
	public void onError(Exception e) {
		owner.showError(e);

		// A fresh placeholder is set rather than reused, and showEmpty puts it in its empty state.
		PlaceholderAdapter adapter = new PlaceholderAdapter(owner);
		owner.contentList.setAdapter(adapter);
		adapter.showEmpty();
	}

	@Override
	public void onSuccess(Object o) {
		showSubjects((List) o);
	}

	public void showSubjects(List subjects) {
		ListAdapter adapter = new SubjectListAdapter(owner, subjects);
		owner.contentList.setAdapter(adapter);
		owner.contentList.setOnItemClickListener(owner);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException {
		return fetchSubjects();
	}

	public List fetchSubjects() throws WrappedException, BizException {
		// The fragment passes a subject id here as categoryId.
		return owner.getApp().getApiService().listWrongCategories(categoryId);
	}
}
