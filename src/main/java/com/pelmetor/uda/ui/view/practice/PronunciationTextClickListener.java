/*
 * On tap, plays a prepared view; otherwise it starts one load of the audio path, setting the
 * playing flag first so repeated taps do not load again.
 */
package com.pelmetor.uda.ui.view.practice;

import android.text.TextUtils;
import android.view.View;

class PronunciationTextClickListener implements View.OnClickListener	{ 
	final PronunciationTextView view;
	PronunciationTextClickListener(PronunciationTextView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.isPrepared()) {
			view.play();
		} else {
			if (!TextUtils.isEmpty(view.audioPath) && !view.playing) {
				view.playing = true;
				view.loadAudio(view.audioPath);
			}
		}
	}
	
}
