/*
 * Turns system connectivity-change broadcasts into a mobile-network check on the owning
 * PlayerEngine, which may show a one-time hint toast. The engine creates this receiver and
 * registers and unregisters it itself.
 */
package com.pelmetor.libweplayer.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelmetor.libweplayer.player.PlayerConfig;

/**
 * 网络变化接收器
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = "WePlayer";

    /**
     * Protected, so only code in this package or a subclass can build one; the engine passes
     * itself in.
     */
    protected ConnectivityReceiver(PlayerEngine playerEngine){
        engine = playerEngine;
    }

    final PlayerEngine engine;
    /**
     * Used only for the comparison in onReceive and overwritten by every broadcast.
     */
    private String action;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        // Connectivity broadcasts are acted on only while the mobile-network hint is on; otherwise
        // every broadcast is ignored.
        if (PlayerConfig.isMobileNetHint()) {
            if (TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE")) {
                if (engine.isDebugEnabled()) {
                    Log.d(TAG, "ConnChangeReceiver onReceive---> The connection is changed!");
                }
                engine.checkMobileNetwork();
            }
        }
    }
}
