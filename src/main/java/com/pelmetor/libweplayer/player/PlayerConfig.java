/*
 * Holds process-wide static settings for the player library, plus a factory: each call to
 * createPlayer returns a new PlayerEngine as the WePlayer for the given context.
 */
package com.pelmetor.libweplayer.player;

import android.content.Context;

import com.pelmetor.libweplayer.playback.PlayerEngine;

public final class PlayerConfig {
    /**
     * Defaults: saving play progress is on, and debug and the mobile network hint are off. Each
     * setter overwrites the value for every later reader.
     */
    private static boolean savePlayProgressFlag = true;
    private static boolean debugFlag = false;
    private static boolean mobileNetHintFlag = false;
    public static WePlayer createPlayer(Context context){
        return new PlayerEngine(context);
    }

    public static void setDebug(boolean flag) {
        PlayerConfig.debugFlag = flag;
    }

    public static boolean isDebug() {
        return PlayerConfig.debugFlag;
    }

    public static void setSavePlayProgress(boolean flag) {
        PlayerConfig.savePlayProgressFlag = flag;
    }

    public static boolean isSavePlayProgress() {
        return PlayerConfig.savePlayProgressFlag;
    }

    public static void setMobileNetHint(boolean flag) {
        PlayerConfig.mobileNetHintFlag = flag;
    }

    public static boolean isMobileNetHint() {
        return PlayerConfig.mobileNetHintFlag;
    }

}
