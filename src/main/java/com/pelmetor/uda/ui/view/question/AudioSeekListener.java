/*
 * Receives seek-complete events from the player and takes no action on them.
 */
package com.pelmetor.uda.ui.view.question;

import android.media.MediaPlayer;

class AudioSeekListener implements MediaPlayer.OnSeekCompleteListener {

	final AudioPlayerView	view;

	AudioSeekListener (AudioPlayerView view) {
		this.view = view;
	}

	@Override
	public void onSeekComplete (MediaPlayer mp) {
	}
}
