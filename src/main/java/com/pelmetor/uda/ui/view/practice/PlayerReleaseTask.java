/*
 * Stops and releases a MediaPlayer already detached from its view, as a task run on the executor
 * passed to execute, so the view can load a new player meanwhile.
 */
package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;

import com.pelmetor.uda.component.async.BackgroundTask;

/**
 * 停止播放并释放掉音频播放组件的资源
 *
 */
class PlayerReleaseTask extends BackgroundTask {
	final BasePlayerView owner;
	final MediaPlayer player;
	
	PlayerReleaseTask(BasePlayerView owner, MediaPlayer player) {
		super();
		this.owner = owner;
		this.player = player;
	}
	
	@Override
	protected Object doInBackground() {
		return releasePlayer();
	}
	
	protected Void releasePlayer() {
		if (player != null) {
			player.stop();
			player.release();
		}
		
		return null;
	}
}
