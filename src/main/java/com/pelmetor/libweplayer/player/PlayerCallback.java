package com.pelmetor.libweplayer.player;

/**
 * Engine events; onStateChanged gives the engine's state action code.
 */
public interface PlayerCallback {

    public void onBufferingEnd();

    public void onReady();

    public void onRenderingStart();

    public void onBufferingStart();

    public void onError(int what, int extra);

    public void onStateChanged(int action);

}
