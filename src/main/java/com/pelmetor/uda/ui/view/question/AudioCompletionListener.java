/*
 * Handles the end of playback. It notifies the optional status listener, starts a 400 ms animation
 * through AudioAnimationListener that sweeps the seek bar from 1 back to 0, and disables the
 * controls until that animation reaches zero.
 */
package com.pelmetor.uda.ui.view.question;

import android.media.MediaPlayer;

import com.nineoldandroids.animation.ValueAnimator;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlayerView	view;

	AudioCompletionListener (AudioPlayerView view) {
		this.view = view;
	}

	@Override
	public void onCompletion (MediaPlayer mp) {
		if (view.statusListener != null) {
			view.statusListener.onCompletion();
		}

		ValueAnimator tickerAnim = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(400);
		tickerAnim.addUpdateListener(new AudioAnimationListener(this));
		tickerAnim.start();

		view.seekBar.setEnabled(false);
		view.thumb.setSelected(false);
		view.thumb.setEnabled(false);
		// State 4 holds only until the animation's last frame sets it back to 2.
		view.state = 4;
	}
}
