/*
 * Updates the AudioPlayerView, reached through an AudioCompletionListener, on each frame of an
 * animation. Each frame moves the seek bar and the ticker; once the value reaches zero, it rewinds
 * the player and makes the controls usable again.
 */
package com.pelmetor.uda.ui.view.question;

import com.nineoldandroids.animation.ValueAnimator;

class AudioAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final AudioCompletionListener	listener;

	AudioAnimationListener (AudioCompletionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationUpdate (ValueAnimator animation) {
		if (animation == null) {
			return;
		}

		Float value = (Float) animation.getAnimatedValue();
		listener.view.seekBar.setProgress(value);

		listener.view.updateTicker(value);
		// The Float unboxes here, and the 1-to-0 animation started on completion ends on exactly
		// 0, so this branch runs once per completion.
		if (value == 0) {
			listener.view.state = 2;
			if (listener.view.player != null) {
				listener.view.player.seekTo(0);
			}

			listener.view.thumb.setEnabled(true);
			listener.view.seekBar.setEnabled(true);
		}
	}
}
