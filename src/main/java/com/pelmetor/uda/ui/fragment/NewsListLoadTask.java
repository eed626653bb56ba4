/*
 * Requests 20 marquee messages from the data service in the background and hands the list to
 * SearchFragment.showMarquee on success. Errors are left to BackgroundTask, because this class
 * does not override onError.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class NewsListLoadTask extends BackgroundTask{
	
	final SearchFragment fragment;
	
	NewsListLoadTask(SearchFragment fragment){ 
		this.fragment = fragment;
	}
	@Override
	protected void onSuccess(Object result) {
		showNews((List) result);
	}

	protected void showNews(List news){
		fragment.showMarquee(news);
	}
	
	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return loadNews();
	}
	
	protected List loadNews() throws WrappedException, BizException{
		return fragment.getApp().getDataService().listMarqueeMessages(20);
	}

}
