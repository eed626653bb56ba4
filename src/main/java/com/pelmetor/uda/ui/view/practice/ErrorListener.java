/*
 * Handles a MediaPlayer error for its owner view: runs the owner's hook, lets the status listener
 * claim the error, and releases the player. Unless the listener returned true, it then shows a
 * toast chosen by the what code, with the network-error text for unlisted codes.
 */
package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * 播放错误时，释放播放组件并提示错误
 *
 */
class ErrorListener implements MediaPlayer.OnErrorListener {

	final BasePlayerView owner;
	
	ErrorListener(BasePlayerView owner) {
		this.owner = owner;
	}
	
    public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.onPlaybackError();
		boolean flag = false;
		if (owner.statusListener != null) 
			flag = owner.statusListener.onError(mp, what, extra);
		owner.release();
		if (!flag)	{
			String errorText = "网络错误";
			switch (what) {
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				errorText = "音频文件格式不被支持";
				break;
			case MediaPlayer.MEDIA_ERROR_IO:
				errorText = "读取音频文件失败";
				break;
			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				errorText = "音频文件损坏";
				break;
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				errorText = "音频文件获取失败";
				break;
			}
			Toast.makeText(owner.getContext(), errorText, Toast.LENGTH_SHORT).show();
		}
		// Returning true marks the error handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
