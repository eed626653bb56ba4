/*
 * Reports a MediaPlayer error on an audio file to the application's exception handler as an
 * ErrorCodeException with code 0.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.media.MediaPlayer;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.ui.view.VideoPlayerListenerAdapter;

class AudioLoadErrorListener extends VideoPlayerListenerAdapter
{
	final VocabularyListFragment	fragment;

	AudioLoadErrorListener(VocabularyListFragment vocabularyListFragment)
	{
		fragment = vocabularyListFragment;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		UdaApplication.getInstance().handleException(new ErrorCodeException(0, "音频文件加载失败！"));
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}
}
