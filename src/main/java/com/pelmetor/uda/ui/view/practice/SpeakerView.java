/*
 * Audio player view that shows a loading spinner while the base player prepares and an
 * elapsed-time ticker while it plays. The BasePlayerView hooks drive it: onPreparing shows and
 * animates the spinner, and onPrepared and onPlaybackError hide it. onLoadFailed writes a failure
 * message into the ticker, and computeScroll keeps the ticker redrawing.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mf070230.be798.R;

public class SpeakerView extends BasePlayerView {

	private TextView tickerView;
	private View loadingView;
	private Animation loadingAnimation;

	public SpeakerView(Context context) {
		super(context);
	}

	public SpeakerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpeakerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void updateTicker() {
		int currentPosition = getCurrentPosition();
		// Formats the position in milliseconds as zero-padded minutes and seconds: 754000 gives 12
		// and 34, so "12:34", and 65000 gives "01:05"; minutes are not capped, so 6000000 gives
		// "100:00".
		int duration = currentPosition / 1000 / 60;
		int second = (currentPosition / 1000) % 60;
		String min = "" + duration;
		if (duration < 10)
			min = "0" + duration;
		String sec = "" + second;
		if (second < 10)
			sec = "0" + second;
		String txt = min + ":" + sec;
		tickerView.setText(txt);
	}

	@Override
	protected void onPreparing() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(loadingAnimation);
	}

	@Override
	protected void onPrepared() {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void computeScroll() {
		// Keep refreshing the ticker while playing
		if (getState() == 3) {
			// computeScroll runs during each draw, and invalidate requests another draw, so the
			// ticker updates every frame until the state changes.
			updateTicker();
			invalidate();
		}
	}

	@Override
	protected void onLoadFailed() {
		// The spinner is left as it is here.
		tickerView.setText(R.string.load_failed);
	}

	@Override
	protected void onPlaybackError() {
		// Clears the spinner only if it is still showing, since onPrepared may already have hidden
		// it.
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected View getPlayButton() {
		// Looked up on every call rather than cached.
		return findViewById(R.id.btn);
	}

	@Override
	protected void setupViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.speaker, this, true);
		tickerView = (TextView) findViewById(R.id.ticker);
		loadingView = findViewById(R.id.loading);
		loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
		// onPreparing restarts this attached animation each time loading begins.
		loadingView.setAnimation(loadingAnimation);
	}
}
