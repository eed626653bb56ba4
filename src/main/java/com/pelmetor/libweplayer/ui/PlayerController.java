/*
 * Drives an on-screen playback control bar for a player engine: it inflates a layout, binds
 * whichever buttons, seek bar and time labels that layout contains, and routes clicks, keys and
 * seek-bar drags to the player. show attaches the bar to the bottom of the anchor view, posts a
 * progress-refresh message and, for a nonzero timeout, a delayed MESSAGE_FADE_OUT; hide detaches
 * it. The player, handler, anchor view and the showing and dragging flags are shared state from
 * the base class. While a drag is in progress, dragging makes updateProgress leave the bar alone
 * until onStopSeek clears it and restarts progress messages.
 */
package com.pelmetor.libweplayer.ui;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetor.libweplayer.R;
import com.pelmetor.libweplayer.player.PlayerConfig;
import com.pelmetor.libweplayer.player.WePlayer;
import com.pelmetor.libweplayer.playback.PlayerEngine;

public class PlayerController extends ControllerBase {

	private static final String TAG = "WePlayerController";
	/**
	 * Message codes that show and the seek callbacks post to the base class handler.
	 */
	private static final int MESSAGE_FADE_OUT = 1;
	private static final int MESSAGE_SHOW_PROGRESS = 2;

	public PlayerController(Context context) {
		super(context);
	}

	/**
	 * Each lookup is optional, so a layout may omit any control and that field is left as it was.
	 * Called from both createView and onFinishInflate, so listeners can be set twice on the same
	 * views, and the later call simply replaces them.
	 */
	private void bindViews(View rootView) {
		if (rootView == null)
			return;
		Object[] returnValues = findOptionalView(rootView, R.id.back);
		if ((Boolean) returnValues[0])
			backButton = (ImageButton) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.pause_resume);
		if ((Boolean) returnValues[0])
			pauseButton = (ImageButton) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.ffwd);
		if ((Boolean) returnValues[0])
			ffwdButton = (ImageButton) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.rew);
		if ((Boolean) returnValues[0])
			rewindButton = (ImageButton) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.next);
		if ((Boolean) returnValues[0])
			nextButton = (ImageButton) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.prev);
		if ((Boolean) returnValues[0])
			prevButton = (ImageButton) returnValues[1];
		
		/* 全屏按钮 */
		returnValues = findOptionalView(rootView, R.id.fullscreen);
		if ((Boolean) returnValues[0])
			fullscreenButton = (ImageButton) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.play_progressbar);
		if ((Boolean) returnValues[0])
			progressBar = (SeekBar) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.time_total);
		if ((Boolean) returnValues[0])
			durationView = (TextView) returnValues[1];

		returnValues = findOptionalView(rootView, R.id.time_current);
		if ((Boolean) returnValues[0])
			positionView = (TextView) returnValues[1];

		if (backButton != null) {
			backButton.setOnClickListener(this);
		}

		if (pauseButton != null) {
			// Focus starts on the pause button so key navigation lands there first.
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(this);
		}

		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(this);
		}

		if (rewindButton != null) {
			rewindButton.setOnClickListener(this);
		}

		if (nextButton != null) {
			nextButton.setOnClickListener(this);
		}

		if (prevButton != null) {
			prevButton.setOnClickListener(this);
		}

		if (fullscreenButton != null) {
			fullscreenButton.setOnClickListener(this);
		}

		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				((SeekBar) progressBar).setOnSeekBarChangeListener(this);
			}
			// The seek bar works in per-mille of the duration (0 to 1000); updateProgress and
			// onSeekProgress both depend on this scale.
			progressBar.setMax(1000);
			progressBar.setProgress(0);
		}
	}

	/**
	 * 切换播放与暂停
	 */
	private void togglePlayback() {
		if (player == null)
			return;
		player.togglePlayPause();
		// Refreshes the icon right away so it matches the new play state.
		updatePlayPauseButton();
	}

	/**
	 * 快退
	 * 
	 * @param msec
	 *            毫秒
	 */
	@Override
	public void rewind(long msec) {
		if (player == null) {
			return;
		}
		// The new position is the current one minus msec, cast to int; for example, at 12000 ms,
		// rewind(5000) seeks to 7000. The bar is then refreshed and kept visible for 5 seconds.
		int pos = (int) (player.getCurrentPosition() - msec);
		player.seekTo(pos);
		updateProgress();
		show(5000);
	}

	/**
	 * 快进
	 * 
	 * @param msec
	 *            毫秒
	 */
	@Override
	public void fastForward(long msec) {
		if (player == null) {
			return;
		}
		// Same as rewind, but adds msec; at 12000 ms, fastForward(5000) seeks to 17000.
		int pos = (int) (player.getCurrentPosition() + msec);
		player.seekTo(pos);
		updateProgress();
		show(5000);
	}

	@Override
	public void toggleFullscreen() {
		if (player == null) {
			return;
		}
		if (PlayerConfig.isDebug()) {
			Log.d(TAG, "onToggleFullscreen");
		}
		// The icon later reads isFullScreen() to pick its image.
		player.toggleFullScreen();
		show(5000);
	}

	/**
	 * Left empty in this controller, so calls to previous or next have no effect here.
	 */
	@Override
	public void previous() {
	}

	@Override
	public void next() {
	}

	@Override
	public void show(int timeout) {
		// Only the first call attaches the view; adding it again while it already has a parent
		// would throw, so later calls just refresh icons and restart the timers.
		if (!showing && anchorView != null) {
			if (PlayerConfig.isDebug()) {
				Log.d(TAG, "show controller--->set progress");
			}
			updateProgress();
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}
			updateButtonStates();
			// Full width, content height, pinned to the bottom of the anchor.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);
			anchorView.addView(this, lp);
			showing = true;
		}
		updatePlayPauseButton();
		updateFullscreenButton();
		// A progress refresh is posted on every call, even when the bar was already showing.
		handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		Message msg = handler.obtainMessage(MESSAGE_FADE_OUT);
		// A zero timeout schedules no fade-out and leaves any queued one in place. Otherwise the
		// pending fade-out is removed first, so only the latest timeout counts.
		if (timeout != 0) {
			handler.removeMessages(MESSAGE_FADE_OUT);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	@Override
	public int updateProgress() {
		// While the user is dragging, this returns 0 without touching the bar, so the thumb is not
		// pulled back under the finger.
		if (player == null || dragging) {
			return 0;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (progressBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				progressBar.setProgress((int) pos);
				if (PlayerConfig.isDebug()) {
					Log.e(TAG, "position : " + position + " | duration : "+duration +" | pos : "+pos);
				}
			}
			int percent = player.getBufferPercent();
			if (percent > 0) {
				if (PlayerConfig.isDebug()) {
					Log.d(TAG, "setProgress<--->getBufferPercentage("
							+ percent + "%)");
				}
				// The buffer percent (0 to 100) is scaled by 10 to fit the 0 to 1000 range; a
				// value of 0 or less leaves the secondary progress unchanged.
				progressBar.setSecondaryProgress(percent * 10);
			}
		}
		// The time labels are updated even when duration is 0 and the bar was not moved.
		if (durationView != null) {
			durationView.setText(formatTime(duration));
		}
		if (positionView != null) {
			positionView.setText(formatTime(position));
		}
		return position;
	}

	@Override
	public void updateTopBar() {
		// Clears queued messages before show, so the 5-second fade-out starts fresh.
		cancelMessages();
		show(5000);
	}

	@Override
	public void hide() {
		cancelMessages();
		if (anchorView == null) {
			return;
		}
		// The removal is wrapped so that hiding an already-detached bar only logs, in debug mode;
		// showing is reset either way.
		try {
			anchorView.removeView(this);
		} catch (Exception ex) {
			if (PlayerConfig.isDebug()) {
				Log.w("MediaController", "already removed,reason:"
						+ ex.getMessage());
			}
		}
		showing = false;
	}

	/**
	 * 更新 暂停播放按钮显示状态
	 */
	public void updatePlayPauseButton() {
		if (controllerView == null || pauseButton == null || player == null) {
			return;
		}
		// The icon shows the action that is available: play while stopped or paused, pause while
		// playing.
		if (player.isStoppedOrPaused()) {
			pauseButton.setImageResource(android.R.drawable.ic_media_play);
		} else {
			pauseButton.setImageResource(android.R.drawable.ic_media_pause);
		}
	}
	
	/**
	 * 更新 全屏与恢复按钮
	 */
	public void updateFullscreenButton() {
		if (controllerView == null || fullscreenButton == null
				|| player == null) {
			return;
		}
		// Shows the "no scale" icon in fullscreen and the "scale" icon otherwise.
		if (player.isFullScreen())
			fullscreenButton.setImageResource(R.drawable.ic_noscale);
		else
			fullscreenButton.setImageResource(R.drawable.ic_scale);
	}
	@Override
	public View createView() {
		// Inflated with no parent, then bound; the view is returned for the base class to host.
		controllerView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.controller_default, null);
		bindViews(controllerView);
		return controllerView;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Rebinds only if createView has already produced the controller view.
		if (controllerView != null) {
			bindViews(controllerView);
		}
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Any trackball motion reveals the bar; returning false leaves the event unconsumed.
		show(5000);
		return false;
	}

    @Override
    public void togglePlayPause() {
    	togglePlayback();
    	show(5000);
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// With no player, every key, including volume keys, is reported as handled and nothing
		// else happens.
		boolean handled = true;

		int keyCode = event.getKeyCode();
		// Only the first ACTION_DOWN of a press acts. Key-up events and auto-repeats on these
		// branches are consumed without effect.
		boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;

		if (player == null) {
			return handled;
		}

		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				togglePlayback();
				show(5000);
				if (pauseButton != null) {
					pauseButton.requestFocus();
				}
			}
			return handled;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (uniqueDown) {
				// The play key only toggles when stopped or paused, so pressing it during playback
				// never pauses.
				if (player.isStoppedOrPaused()) {
					player.togglePlayPause();
				}
				updatePlayPauseButton();
				show(5000);
			}
			return handled;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown) {
				// Stop and pause both pause via the toggle, and only when playing; there is no
				// separate stop call.
				if (player.isPlaying()) {
					player.togglePlayPause();
				}
				updatePlayPauseButton();
				show(5000);
			}
			return handled;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			// Volume keys go to the default dispatch without revealing the bar.
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			// Back and menu only hide the bar, and are consumed.
			if (uniqueDown) {
				hide();
			}
			return handled;
		}

		// Any other key reveals the bar for 5 seconds, then takes the default dispatch.
		show(5000);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The back and fullscreen buttons are not enabled or disabled here.
		if (pauseButton != null) {
			pauseButton.setEnabled(enabled);
		}
		if (ffwdButton != null) {
			ffwdButton.setEnabled(enabled);
		}
		if (rewindButton != null) {
			rewindButton.setEnabled(enabled);
		}
		if (nextButton != null) {
			nextButton.setEnabled(enabled);
		}
		if (prevButton != null) {
			prevButton.setEnabled(enabled);
		}
		if (progressBar != null) {
			progressBar.setEnabled(enabled);
		}
		updateButtonStates();
		super.setEnabled(enabled);
	}

	@Override
	public void onStartSeek(SeekBar bar) {
		// A one-hour timeout (3600000 ms) keeps the bar up during the drag. Periodic progress
		// messages are stopped so they do not fight the thumb.
		show(3600000);
		dragging = true;
		handler.removeMessages(MESSAGE_SHOW_PROGRESS);
	}

	@Override
	public void onSeekProgress(SeekBar bar, int progress, boolean fromuser) {
		if (player == null || !fromuser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}
		// Maps per-mille back to milliseconds: with duration 120000 and progress 250, this seeks
		// to 30000. The label is set here because updateProgress is blocked while dragging.
		long newposition = (long) player.getDuration() * progress / 1000L;
		player.seekTo((int) newposition);
		if (positionView != null) {
			positionView.setText(formatTime((int) newposition));
		}
	}

	@Override
	public void onStopSeek(SeekBar bar) {
		// dragging must be cleared before updateProgress, or it would return early without
		// refreshing.
		dragging = false;
		if (PlayerConfig.isDebug()) {
			Log.d(TAG, "onSeekBarStopTouch--->set progress");
		}
		updateProgress();
		updatePlayPauseButton();
		show(5000);
		// Restarts the progress messages that onStartSeek removed.
		handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
	}

	@Override
	public void setPlayer(WePlayer wplayer) {
		// A player that is not a PlayerEngine is ignored and the previous one is kept; the icons
		// are refreshed in either case.
		if (wplayer != null && wplayer instanceof PlayerEngine) {
			player = (PlayerEngine) wplayer;
		}
		updatePlayPauseButton();
		updateFullscreenButton();
	}

}
