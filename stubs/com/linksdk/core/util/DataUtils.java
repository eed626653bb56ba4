// Stand-in for the deep-link SDK (com.linksdk.core): JSON parsing and request latency records.
package com.linksdk.core.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
    /** When the measured request was started (System.currentTimeMillis()). */
    public static long startTime = System.currentTimeMillis();

    /** Latencies of answered requests, in milliseconds. */
    public static final Latencies latencies = new Latencies();

    public static JSONObject toJsonObject(String text) throws JSONException {
        return new JSONObject(text);
    }

    public static class Latencies {
        private final List<Long> values = new ArrayList<Long>();

        public synchronized void put(long latency) {
            values.add(latency);
        }
    }
}
