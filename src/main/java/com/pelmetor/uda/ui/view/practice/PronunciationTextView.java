/*
 * Pronunciation player whose play button is a text view from its own inflated layout, filled in
 * through the BasePlayerView hooks. setupViews inflates the layout and finds the button, and
 * bindPlayButton enables it and attaches the click listener. onPrepared starts playback only if a
 * play request was pending, and onRelease drops any such request.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;

public class PronunciationTextView extends BasePlayerView {

	private TextView playButton2;
	String audioPath;
	/**
	 * Package-visible pending-play flag: onPrepared plays when it is set and clears it either way.
	 */
	boolean playing = false;

	public PronunciationTextView(Context context) {
		super(context);
	}

	public PronunciationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PronunciationTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void bindPlayButton() {
		playButton2.setEnabled(true);
		playButton2.setOnClickListener(new PronunciationTextClickListener(this));
	}

	@Override
	protected void onPrepared() {
		if (playing) {
			play();
		}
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
		return playButton2;
	}

	@Override
	protected void setupViews() {
		// Attaches the layout to this view; setText and bindPlayButton both use playButton2, so
		// they need this to have run first.
		LayoutInflater.from(getContext()).inflate(R.layout.view_pronunciation_text, this, true);
		playButton2 = (TextView) findViewById(R.id.btn);
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setText(CharSequence text) {
		playButton2.setText(text);
	}
}
