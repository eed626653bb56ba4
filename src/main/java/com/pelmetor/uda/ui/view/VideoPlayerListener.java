/*
 * Callbacks a video player reports to: errors with MediaPlayer codes, prepared, completion and
 * start.
 */
package com.pelmetor.uda.ui.view;

import android.media.MediaPlayer;

/**
 * 视频播放的监听器
 */
public interface VideoPlayerListener {

    boolean onError(MediaPlayer mediaPlayer, int what, int extra);

    void onPrepared();

    void onCompletion();

    void onStart();
}
