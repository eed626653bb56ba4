/*
 * Copies the player's buffering percentage onto the seek bar's secondary progress as a fraction.
 */
package com.pelmetor.uda.ui.view.question;

import android.media.MediaPlayer;

class AudioBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final AudioPlayerView	view;

	AudioBufferingListener (AudioPlayerView view) {
		this.view = view;
	}

	@Override
	public void onBufferingUpdate (MediaPlayer mp, int percent) {
		// Maps 0–100 onto 0–1, so 45 becomes 0.45f.
		float percentage = percent / 100f;
		view.seekBar.setSecondaryProgress(percentage);
	}
}
