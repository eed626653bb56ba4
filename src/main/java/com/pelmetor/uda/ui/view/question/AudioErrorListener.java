/*
 * Handles player errors. The optional status listener gets the first chance, the view is released
 * in every case, and a short toast describes the error unless the listener reported it handled.
 */
package com.pelmetor.uda.ui.view.question;

import android.media.MediaPlayer;
import android.widget.Toast;

class AudioErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayerView	view;

	AudioErrorListener (AudioPlayerView view) {
		this.view = view;
	}

	@Override
	public boolean onError (MediaPlayer mp, int what, int extra) {
		boolean handled = false;

		if (view.statusListener != null) {
			handled = view.statusListener.onError(mp, what, extra);
		}
		view.release();

		if (!handled) {
			String message;
			// In order, the messages say that fetching, reading, decoding or format support
			// failed; any other code is shown as a network error.
			switch (what) {
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					message = "音频文件获取失败";
					break;
				case MediaPlayer.MEDIA_ERROR_IO:
					message = "读取音频文件失败";
					break;
				case MediaPlayer.MEDIA_ERROR_MALFORMED:
					message = "音频文件损坏";
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					message = "音频文件格式不被支持";
					break;
				default:
					message = "网络错误";
					break;
			}
			Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
		}

		// Always returns true, so MediaPlayer does not go on to call the completion listener after
		// an error.
		return true;
	}
}
