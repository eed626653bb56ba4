/*
 * Serves marquee messages from a copy cached in preferences for five minutes. getMessages returns
 * null when the stored time is over five minutes old, when nothing is cached, or when the cache
 * cannot be parsed; otherwise it parses each entry of the cached "data" array.
 * getRemainingCooldown reports how much of the five minutes is left.
 */
package com.pelmetor.uda.course;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarqueeMessage extends JsonModel {

    private MarqueeMessage(JSONObject props) {
        setProps(props);
    }

    public static boolean isDue() {
        long time = System.currentTimeMillis();
        // A missing time defaults to now, so the cache counts as fresh; a time stored 6 minutes
        // ago gives 360000 > 300000 and is due.
        long stored = UdaApplication.getInstance().getPreferences().getLong("marquee_last_time", time);
        final long MAX_EXPIRE = 1000 * 60 * 5;
        return (time - stored) > MAX_EXPIRE;
    }

    public static List getMessages() {
        List result = null;
        final boolean expired = isDue();
        if (!expired) {
            String stored = UdaApplication.getInstance().getPreferences().getString("marquee_last_msgs");
            if (!TextUtils.isEmpty(stored)) {
                JSONObject cached = null;
                try {
                    cached = new JSONObject(stored);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
                JSONArray array = cached.optJSONArray("data");
                if (array != null) {
                    final int count = array.length();
                    if (count > 0) {
                        result = new ArrayList<MarqueeMessage>();
                        for (int i = 0; i < count; i++) {
                            // Entries that are not objects become null elements rather than being
                            // skipped.
                            result.add(MarqueeMessage.parse(array.optJSONObject(i)));
                        }
                    }
                }
            }
        }
        return result;
    }

    public static MarqueeMessage parse(JSONObject props) {
        return props == null ? null : new MarqueeMessage(props);
    }

    public static long getRemainingCooldown() {
        final long now = System.currentTimeMillis();
        long stored = UdaApplication.getInstance().getPreferences().getLong("marquee_last_time", now);
        final long expire = 1000 * 60 * 5;
        // A stored 0 reports no cooldown; otherwise a time 2 minutes old leaves 300000 - 120000 =
        // 180000 ms, and an older time gives a negative value.
        return (stored != 0) ? (expire - (now - stored)) : 0;
    }
    
    public String getMessage() {
        return getString("message");
    }

}
