// Stand-in for the Umeng analytics SDK (com.umeng.analytics): only the members the app calls; it
// accepts the calls and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
