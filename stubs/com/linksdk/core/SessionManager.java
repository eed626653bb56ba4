// Stand-in for the deep-link SDK (com.linksdk.core): the deep-link session, kept in memory.
package com.linksdk.core;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private String pendingParams = "";
    private String installData;
    private String inAppData;
    /** How the app was started; 1 = first launch after install. */
    private int launchType;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPendingParams(String pendingParams) {
        this.pendingParams = pendingParams;
    }

    public synchronized int getLaunchType() {
        return launchType;
    }

    public synchronized void setInstallData(String installData) {
        this.installData = installData;
    }

    public synchronized void setInAppData(String inAppData) {
        this.inAppData = inAppData;
    }

    public synchronized String getInAppData() {
        return inAppData;
    }
}
