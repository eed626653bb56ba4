/*
 * Stops and then releases a MediaPlayer that AudioPlayerView has already detached, running as a
 * task on the executor given to execute, so the view need not wait.
 */
package com.pelmetor.uda.ui.view.question;

import android.media.MediaPlayer;

import com.pelmetor.uda.component.async.BackgroundTask;

class AudioReleaseTask extends BackgroundTask {
	final AudioPlayerView owner;
	final MediaPlayer player;
	
	AudioReleaseTask(AudioPlayerView owner, MediaPlayer player) {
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
