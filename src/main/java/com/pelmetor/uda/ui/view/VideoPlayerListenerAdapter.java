/*
 * VideoPlayerListener that does nothing, for subclasses needing only some callbacks; onError
 * returns false, marking the error as unhandled.
 */
package com.pelmetor.uda.ui.view;

import android.media.MediaPlayer;

public class VideoPlayerListenerAdapter implements VideoPlayerListener {

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onStart() {

    }
}
