/*
 * Toggles playback from the play button: an unselected button starts play, and a selected one
 * pauses only when the owner's pauseEnabled is true.
 */
package com.pelmetor.uda.ui.view.practice;

import android.view.View;

/**
 * 声音播放的按钮点击事件处理器
 *
 */
class PlayButtonListener implements View.OnClickListener
{
	final BasePlayerView owner;
	
	PlayButtonListener(BasePlayerView owner) {
		this.owner = owner;
	}

	public void onClick(View sender) {
		if (sender.isSelected()) {
			if (this.owner.pauseEnabled) {
				// 停止播放
				owner.pause();
			}
			
		} else {
			// 播放
			owner.play();
		}

	}

}
