package com.pelmetor.libweplayer.player;

/**
 * Full-screen (landscape) state: isFullScreen tells whether it is on, releaseResources switches it.
 */
public interface PlayerLifecycle {
    public void releaseResources();
    public boolean isFullScreen();
}
