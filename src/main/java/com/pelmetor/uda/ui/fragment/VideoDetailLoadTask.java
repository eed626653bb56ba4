/*
 * Fetches one lesson by id through the app request queue off the UI thread. The result goes to
 * VideoDetailFragment.showVideo and any exception to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.LessonView;

public class VideoDetailLoadTask extends BackgroundTask {

	final VideoDetailFragment fragment;
    int videoId;
    
    public VideoDetailLoadTask(VideoDetailFragment fragment, int id){
        this.fragment = fragment;
        videoId = id;
    }
    
	public void onSuccess(LessonView result) {
	    fragment.showVideo(result);
    }
	
	@Override
	public void onError(Exception e) {
	    fragment.showError(e);
	}
	
	@Override
	public void onSuccess(Object result) {
	    // doInBackground returns the LessonView from loadVideo or null, so this cast holds and the
	    // typed overload receives it.
	    onSuccess((LessonView)result);
	}
	
	@Override
	public Object doInBackground() throws WrappedException, BizException {
	    return loadVideo();
	}
	
	public LessonView loadVideo() throws WrappedException, BizException{
	    // A non-positive id makes no request and yields null. The second argument to getVideo is
	    // always 0 here.
	    return videoId > 0 ? fragment.getApp().getRequestQueue().getVideo(videoId, 0) : null;
	}
}
