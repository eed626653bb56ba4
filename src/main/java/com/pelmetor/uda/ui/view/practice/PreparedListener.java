/*
 * Finishes a load when preparation ends: a positive duration moves the owner to state 2, enables
 * its button and notifies listeners; otherwise the load is reported as failed.
 */
package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;

/**
 * 音频文件准备好时，启用播放按钮并通知监听器
 *
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	final BasePlayerView owner;
	
	PreparedListener(BasePlayerView owner) { 
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp.getDuration() <= 0) {		
			owner.onLoadFailed();
			if (owner.statusListener != null) {
				owner.statusListener.onError(owner.player, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 4369);
			}
		} else {
			// State is set before the hook so onPrepared can call play, which requires state 2.
			owner.state = 2;

			owner.onPrepared();

			owner.playButton.setEnabled(true);

			if (owner.statusListener != null) {
				owner.statusListener.onPrepared();
			}
		}
	}
	
}
