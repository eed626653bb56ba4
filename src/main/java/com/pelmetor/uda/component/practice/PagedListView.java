/*
 * PracticeReviewComponent variant that shows results in a pager. deliver builds a fresh
 * ItemPageAdapter, sets it on pager2 and registers that pager. onResult, after the base handling,
 * marks the page given by resultCode as current, flagged by whether a result arrived.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmetor.uda.component.pager.ItemPageAdapter;

public class PagedListView extends PracticeReviewComponent {
	
	public PagedListView(Context context, int mode, int position, int count,
			String type) {
		super(context, mode, position, count, type);
	}
	
	@Override
	public void onResult(Object result, String type, int resultCode) {
		super.onResult(result, type, resultCode);
		// The adapter is null until deliver has run, so results that arrive earlier only get the
		// base handling.
		if (adapter != null) {
			adapter.setCurrent(resultCode, result != null);
		}
	}

	@Override
	public void deliver(Object res, String type, int resultCode) {
		adapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, resultCode, false, false);
		pager2.setAdapter(adapter);
		setPager(pager2);
	}
}
