package com.pelmetor.libweplayer.player;

/**
 * Full-screen (landscape) state: isFullScreen tells whether it is on, toggleFullScreen switches it.
 */
public interface PlayerLifecycle {
    public void toggleFullScreen();
    public boolean isFullScreen();
}
