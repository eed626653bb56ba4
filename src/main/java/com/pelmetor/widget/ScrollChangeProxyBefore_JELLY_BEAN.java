/*
 * Routes scroll notifications from a ListView or ScrollView to one OnScrollChangedListener and
 * ignores other view types. For a ListView, it reads the list's current scroll listener from the
 * private AbsListView field by reflection. It then installs a delegate that reports the change
 * first and forwards to that listener. For a ScrollView, it registers on the view tree observer
 * instead.
 */
package com.pelmetor.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class ScrollChangeProxyBefore_JELLY_BEAN extends ScrollChangeProxy {
	private class DelegateScrollListener implements AbsListView.OnScrollListener {
		AbsListView.OnScrollListener listener;
		ScrollChangeProxy.OnScrollChangedListener scrollChangedListener;

		public DelegateScrollListener(OnScrollListener listener, OnScrollChangedListener scrollChangedListener) {
			super();
			this.listener = listener;
			this.scrollChangedListener = scrollChangedListener;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Every onScroll callback counts as a scroll change, and it is reported before the
			// wrapped listener runs.
			if (scrollChangedListener != null)
				scrollChangedListener.onScrollChanged();
			if (listener != null)
				listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// State changes are only forwarded and never reported as scroll changes.
			if (listener != null)
				listener.onScrollStateChanged(view, scrollState);
		}

	}

	@Override
	public void setOnScrollChangeListener(View view, final OnScrollChangedListener listener) {
		if (view instanceof ListView) {
			ListView lv = (ListView) view;
			OnScrollListener originalScrollListener = null;
			try {
				// keep the listener already set on the list so it still gets called
				Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
				f.setAccessible(true);
				originalScrollListener = (OnScrollListener) f.get(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lv.setOnScrollListener(new DelegateScrollListener(originalScrollListener, listener));
		} else if (view instanceof ScrollView) {
			view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

				@Override
				public void onScrollChanged() {
					listener.onScrollChanged();
				}

			});
		}
	}

}
