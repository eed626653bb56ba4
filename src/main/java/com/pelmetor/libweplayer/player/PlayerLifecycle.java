package com.pelmetor.libweplayer.player;

/**
 * Once releaseResources has run, isReleased tells callers the player is spent.
 */
public interface PlayerLifecycle {
    public void releaseResources();
    public boolean isReleased();
}
