/*
 * List adapter that fills itself page by page. getView on a row at or past the held items calls
 * loadNextPage, which runs a PageLoadTask on the subclass executor, and that task returns results
 * through onPageLoaded and clearLoading. lastKey holds the "offset,count" of the load in flight,
 * so repeated getView calls for the same row do not start it twice.
 */
package com.pelmetor.uda.component.storage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class PagedAdapter extends BaseAdapter {

	private int pageSize;

	private List items = new LinkedList();
	private int itemCount = 0;
	private int nextIndex = 0;
	/**
	 * Integer.MAX_VALUE means the end is not yet known; once a short page arrives, this holds
	 * loadedCount.
	 */
	private int totalCount = Integer.MAX_VALUE;
	private int loadedCount = 0;

	private String lastKey;
	private Future loadTask;

	private PageListener listener;

	public PagedAdapter(int pageSize) {
		this.pageSize = pageSize;
	}

	protected final int getItemCount() {
		return items.size();
	}

	protected abstract View createLoadingView(int position, View convertView,
			ViewGroup parent);

	protected String keyOf(int offset, int count) {
		return String.format("%d,%d", offset, count);
	}

	protected void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void start(PageListener l) {

		this.listener = l;
		String key = keyOf(0, pageSize);
		// Skips the request while the same first-page load is pending. A new request cancels any
		// other running load first.
		if (!key.equals(lastKey)) {
			lastKey = key;
			cancelLoad();
			loadTask = new PageLoadTask(this, true, 0, pageSize).execute(getExecutor());
		}
	}

	protected abstract void onError(Exception e);

	protected void addItem(Object item) {
		if (item != null) {
			items.add(item);
			itemCount++;
			nextIndex++;
			loadedCount++;
		}
	}

	protected void clearLoading(boolean clear) {
		lastKey = null;
		loadTask = null;

		if (clear && listener != null) {
			listener.onCleared();
		}

	}

	protected void onPageLoaded(boolean refresh, List page,
			int offset, int limit) {
		if (refresh) {
			clearItems();
		}
		// Drops a page whose offset is behind the data already held. Example: with pageSize 20 and
		// 20 items held, a page of 7 at offset 20 adds them, and since 7 < 20, totalCount becomes
		// 27.
		if (offset >= nextIndex) {
			if (page != null) {
				for (Object i : page) {
					addItem(i);
				}
			}

			if (page == null || page.size() < limit) {
				totalCount = loadedCount;
			}
		}

		notifyDataSetChanged();
	}

	protected abstract View createItemView(int position, View convertView,
			ViewGroup parent);

	public Object getItemAt(int position) {
		return position < itemCount ? items.get(position) : null;
	}

	protected abstract List loadPage(int offset, int limit)
			throws WrappedException, BizException, com.pelmetor.uda.exception.TimeoutException;

	protected void cancelLoad() {
		if ((loadTask != null) && !loadTask.isDone()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	public List getItems() {
		return items;
	}

	public void removeItem(int position) {
		getItems().remove(position);

		itemCount--;
		// When the end is known, the total shrinks with the removed item, so getCount stays equal
		// to the held items.
		if (totalCount == loadedCount) {
			totalCount--;
		}
		loadedCount--;

		notifyDataSetChanged();
	}

	protected int itemType(int position) {
		return 1;
	}

	public boolean hasMore() {
		return totalCount < Integer.MAX_VALUE;
	}

	public void stop() {
		start(null);
	}

	protected synchronized void loadNextPage() {
		int offset = nextIndex;
		if (offset < 0) {
			offset = 0;
		}
		if (offset >= nextIndex) {
			String key = keyOf(offset, pageSize);
			if (!key.equals(lastKey)) {
				lastKey = key;
				cancelLoad();
				loadTask = new PageLoadTask(this, offset, pageSize).execute(getExecutor());
			}
		}
	}

	protected void clearItems() {
		items.clear();
		itemCount = 0;
		nextIndex = 0;
		totalCount = Integer.MAX_VALUE;
		loadedCount = 0;
	}

	protected void onLoadFinished() {
	}

	public void reset() {
		cancelLoad();

		items.clear();
		itemCount = 0;
		nextIndex = 0;
		totalCount = Integer.MAX_VALUE;
		loadedCount = 0;
	}

	protected abstract Executor getExecutor();

	protected int getItemTypeCount() {
		return 1;
	}

	@Override
	public final int getCount() {
		// hasMore is true only after a short page has set totalCount, and then the count is exact.
		// Otherwise the count is loadedCount plus one trailing loading row.
		return hasMore() ? totalCount : loadedCount + 1;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 0 is reserved for the loading row, so itemType should return values from 1 to
		// getItemTypeCount() to stay below getViewTypeCount().
		return position >= itemCount ? 0 : itemType(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position >= itemCount) {
			loadNextPage();
		}
		return getItemViewType(position) == 0 ? createLoadingView(position, convertView, parent)
				: createItemView(position, convertView, parent);
	}

	@Override
	public final int getViewTypeCount() {
		return getItemTypeCount() + 1;
	}
}
