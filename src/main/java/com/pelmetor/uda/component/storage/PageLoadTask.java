/*
 * Background job that fetches one page through PagedAdapter.loadPage and reports back to that
 * adapter. A successful list goes to onPageLoaded and an exception goes to onError. On finish, the
 * adapter's onLoadFinished runs and then clearLoading. The refresh flag tells the adapter to
 * replace its items and to notify its PageListener.
 */
package com.pelmetor.uda.component.storage;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class PageLoadTask extends BackgroundTask {

	final PagedAdapter owner;
	/**
	 * False for next-page loads; start is the only shown caller that passes true.
	 */
	private boolean refresh = false;

	private int offset;
	private int count;

	public PageLoadTask(PagedAdapter owner, int offset, int count) {
		this.owner = owner;

		this.refresh = false;
		this.offset = offset;
		this.count = count;
	}

	public PageLoadTask(PagedAdapter owner, boolean refresh, int offset,
			int count) {
		this(owner, offset, count);
		this.refresh = refresh;
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		owner.onLoadFinished();
		// clearLoading resets the adapter's duplicate-request key, so the same page can be
		// requested again.
		onComplete();
	}

	@Override
	public void onError(Exception e) {
		owner.onError(e);
	}

	@Override
	public void onSuccess(Object result) {
		deliver((List) result);
	}

	public void deliver(List page) {
		owner.onPageLoaded(refresh, page, offset, count);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException,
			com.pelmetor.uda.exception.TimeoutException {
		return loadItems();
	}

	public void onComplete() {
		owner.clearLoading(refresh);
	}

	public List loadItems() throws WrappedException, BizException,
			com.pelmetor.uda.exception.TimeoutException {
		return owner.loadPage(offset, count);
	}
}
