// Stand-in for the Umeng update SDK (com.umeng.update): only the members the app calls; every check
// answers "no update".
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private static final int NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        // The listener is called at once, inside update(); the Umeng agent calls it later, after
        // its network check.
        if (listener != null)
            listener.onUpdateReturned(NO_UPDATE, null);
    }
}
