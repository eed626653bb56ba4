// Stand-in for the Umeng analytics SDK (com.umeng.analytics): only the members the app calls; it
// accepts the calls and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class AnalyticsConfig {
    private AnalyticsConfig() {
    }

    public static void setAppkey(Context context, String appKey) {
    }

    public static void setChannel(String channel) {
    }
}
