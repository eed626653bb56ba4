/*
 * A selected thumb means playing, so a tap pauses; otherwise it plays, which does nothing until
 * the player is prepared.
 */
package com.pelmetor.uda.ui.view.question;

import android.view.View;

/**
 * 点击播放/暂停按钮，实现暂停和播放的功能
 *
 */
class ThumbClickListener implements View.OnClickListener {

	final AudioPlayerView owner;
	
	ThumbClickListener(AudioPlayerView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if (owner.thumb.isSelected()) {
			owner.pause();
		} else {
			owner.play();
		}
	}
}
