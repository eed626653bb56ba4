package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;

/**
 * 播放完毕后，将播放按钮重置为未选中状态
 *
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {

	final BasePlayerView owner;
	
	CompletionListener(BasePlayerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The state returns to 2, so the same prepared player can replay from the start.
		if (owner.statusListener != null)
			owner.statusListener.onCompletion();
		owner.playButton.setSelected(false);
		owner.state = 2;
	}
	
}
