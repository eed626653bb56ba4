/*
 * Static checks of connectivity through the system ConnectivityManager, plus a check of the
 * permission those queries need. Both network checks share one lookup of the active network and
 * return false when the service or an active network is missing.
 */
package com.pelmetor.libweplayer.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态查询
 */
public final class NetworkUtils {

    /**
     * Only static members; never instantiated.
     */
    private NetworkUtils() {
    }

    /**
     * Connectivity can only be watched and queried with the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkMonitorAllowed(Context context) {
        // This passes when either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is a mobile data connection.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_MOBILE counts, and the connection state is not checked here.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the service is unavailable or no network is active; both callers treat
        // that as false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
