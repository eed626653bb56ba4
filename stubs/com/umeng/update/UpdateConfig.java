// Stand-in for the Umeng update SDK (com.umeng.update): only the members the app calls; every check
// answers "no update".
package com.umeng.update;

public final class UpdateConfig {
    private UpdateConfig() {
    }

    public static void setAppkey(String appKey) {
    }

    public static void setChannel(String channel) {
    }
}
