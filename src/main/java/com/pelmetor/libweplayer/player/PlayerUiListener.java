/*
 * Listener that receives a controller and a full-screen flag when the UI state changes.
 */
package com.pelmetor.libweplayer.player;

import com.pelmetor.libweplayer.ui.ControllerBase;

public interface PlayerUiListener {

    void onUiStateChanged(ControllerBase controllerBase, Boolean isFullScreen);

}
