package com.pelmetor.libweplayer.player;

/**
 * Engine events; onProgressChanged gives a plain int with no stated unit.
 */
public interface PlayerCallback {

    public void onBufferingEnd();

    public void onReady();

    public void onRenderingStart();

    public void onBufferingStart();

    public void onError(int what, int extra);

    public void onProgressChanged(int progress);

}
