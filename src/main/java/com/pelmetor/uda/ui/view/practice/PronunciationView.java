/*
 * Pronunciation player with a plain view as its play button, wired through the BasePlayerView
 * hooks in the same way as the text variant. The playing flag marks a pending play request:
 * onPrepared honors and clears it, while onPause and onRelease drop it.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mf070230.be798.R;

public class PronunciationView extends BasePlayerView {

	private View playButton3;
	String audioPath;
	/**
	 * Package-visible, so code in this package can ask for playback to begin once preparation
	 * finishes.
	 */
	boolean playing = false;

	public PronunciationView(Context context) {
		super(context);
	}

	public PronunciationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PronunciationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void bindPlayButton() {
		playButton3.setEnabled(true);
		playButton3.setOnClickListener(new PronunciationViewClickListener(this));
	}

	@Override
	protected void onPrepared() {
		if (playing) {
			play();
		}
		playing = false;
	}

	@Override
	protected void onPause() {
		playing = false;
	}

	/**
	 * A failed load or playback releases the player, so its pending play request goes too and a
	 * later click loads again.
	 */
	@Override
	protected void onRelease() {
		playing = false;
	}

	@Override
	protected View getPlayButton() {
		return playButton3;
	}

	@Override
	protected void setupViews() {
		// Inflates into this view; getPlayButton returns null and bindPlayButton fails until this
		// has run.
		LayoutInflater.from(getContext()).inflate(R.layout.view_pronunciation, this, true);
		playButton3 = findViewById(R.id.btn);
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

}
