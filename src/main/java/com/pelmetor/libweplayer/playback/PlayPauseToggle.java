/*
 * Decides what a tap on the player area does to the controller. A non-null enforce forces it shown
 * (through updateTopBar) or hidden, and null flips whatever visibility it has now.
 */
package com.pelmetor.libweplayer.playback;

import com.pelmetor.libweplayer.player.PlayerUiListener;
import com.pelmetor.libweplayer.ui.ControllerBase;

/**
 * 控制器显示/隐藏切换策略
 */
public class PlayPauseToggle implements PlayerUiListener {

    @Override
    public void onUiStateChanged(ControllerBase controller, Boolean enforce) {
        // A null controller makes the call do nothing.
        if (controller != null) {
            // 强制显示或隐藏
            if (enforce != null) {
                if (enforce) {
                    controller.updateTopBar();
                } else {
                    controller.hide();
                }
            } else {
                // 反转查看状态
                if (controller.isShowing()) {
                    controller.hide();
                } else {
                    controller.updateTopBar();
                }
            }
        }
    }
}
