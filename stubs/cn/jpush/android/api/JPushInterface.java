// Stand-in for the JPush SDK (cn.jpush.android.api): only the members the app calls; it accepts
// the calls, registers nowhere and delivers no push.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    public static void setStatisticsEnable(boolean enabled) {
    }

    public static void init(Context context) {
    }

    /** Accepted; the callback, which may be null, is not called. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    /** Not registered with any push server, so there is no id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
