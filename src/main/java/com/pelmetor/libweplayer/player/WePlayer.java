/*
 * Playback interface that adds event callbacks, view and controller attachment, source setting,
 * state queries, seeking and play/pause toggling to the full-screen control of PlayerLifecycle.
 * PlayerConfig.createPlayer returns a PlayerEngine that implements it.
 */
package com.pelmetor.libweplayer.player;

import com.pelmetor.libweplayer.ui.ControllerBase;
import com.pelmetor.libweplayer.ui.WePlayerView;

/**
 * Player facade; attach a view, then set a source to start playback.
 */
public interface WePlayer extends PlayerLifecycle{

    void setPlayerCallback(PlayerCallback callback);
    void attachView(WePlayerView playerView, ControllerBase ctrl);

    void setSource(String path, String cover);

    boolean isPlaying();
    void reset();
    void release();

    // get state
    int getCurrentPosition();
    int getDuration();
    int getBufferPercent();

    boolean isStoppedOrPaused();
    boolean isPaused();
    boolean canPause();
    boolean canSeekBackward();
    boolean canSeekForward();


    void seekTo(int position);
    void togglePlayPause();

}
