// Stand-in for the analytics SDK com.stat.core: only the members the app calls; it accepts the
// calls and sends nothing.
package com.stat.core;

import android.content.Context;

import org.json.JSONObject;

public class c {
    private static final c INSTANCE = new c();
    private final Config config = new Config();

    public static c b() {
        return INSTANCE;
    }

    /** The SDK's settings. */
    public Config a() {
        return config;
    }

    /** Debug logging on or off. */
    public void a(boolean debug) {
    }

    /** Start-up with the application context. */
    public void a(Context context) {
    }

    /** A session start with app key and channel. */
    public void a(Context context, String appKey, String channel) {
    }

    /** An event. */
    public void a(Context context, String event) {
    }

    /** An event with its properties. */
    public void a(Context context, String event, JSONObject properties) {
    }

    /** A third-party id of the device, such as the push registration id. */
    public void a(e kind, String id) {
    }

    /** Identifies the user, with attributes. */
    public void b(Context context, String userId, JSONObject attributes) {
    }

    public static class Config {
        /** App key. */
        public void c(String appKey) {
        }

        /** Channel. */
        public void b(String channel) {
        }
    }
}
