/*
 * Reacts to the player becoming ready. It shows the total length as "/mm:ss" and treats a
 * non-positive duration as an error by releasing the view. Otherwise it enables the controls and
 * notifies the status listener.
 */
package com.pelmetor.uda.ui.view.question;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

	final AudioPlayerView	view;

	AudioPreparedListener (AudioPlayerView view) {
		this.view = view;
	}

	@Override
	public void onPrepared (MediaPlayer mp) {
		int duration = mp.getDuration();
		// For example, 125000 ms gives 2 and 5, shown as /02:05; minutes above 99 print in full.
		int minutes = (duration / 1000) / 60;
		int seconds = (duration / 1000) % 60;

		String timerStr = "";
		timerStr += (minutes < 10) ? "0" + minutes : "" + minutes;
		timerStr += ":";
		timerStr += (seconds < 10) ? "0" + seconds : "" + seconds;
		view.timer.setText("/" + timerStr);

		// The label is set before this check, so a duration of -1 still shows /00:00 before the
		// view is released.
		if (duration <= 0) {
			if (view.statusListener != null) {
				view.statusListener.onError(view.player, 100, 4369);
			}
			view.release();
			return;
		}

		view.state = 2;
		view.seekBar.setEnabled(true);
		view.thumb.setEnabled(true);

		if (view.statusListener != null) {
			view.statusListener.onPrepared();
		}
	}
}
