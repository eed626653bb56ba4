/*
 * Wraps an A/B test strategy JSON object and caches it in preferences for about a day.
 * fetchIfStale starts an AbTestFetchTask on the background executor when isStale finds the stored
 * fetch time over a day old. On success that task calls saveToPrefs, which stores the home page
 * choice, the marquee flag and the fetch time.
 */
package com.pelmetor.uda.course;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.util.DateUtil;

import org.json.JSONObject;

public class AbTestConfig extends JsonModel {

    private AbTestConfig() {
        super();
    }

    public AbTestConfig(JSONObject props) {
        setProps(props);
    }

    public static AbTestConfig parse(JSONObject props) {
        return (props == null ? null : new AbTestConfig(props));
    }

    public static boolean isStale() {
        long last = UdaApplication.getInstance().getPreferences().getLong("abtest_strategy_get_time", 0);
        final long now = System.currentTimeMillis();
        final long day = 1000 * 60 * 60 * 24;
        // A missing time reads as 0, so a first check is always stale.
        if (now - last > day) {
            return true;
        }
        return false;
    }

    public static void fetchIfStale() {
        if (isStale()) {
            new AbTestFetchTask().execute(UdaApplication.getInstance().getBackgroundExecutor());
        }
    }

    public static boolean isMarqueeShown() {
        return UdaApplication.getInstance().getPreferences().getBoolean("abtest_marquee_show");
    }

    public int getHomePage() {
        return getInt("home_page");
    }

    public boolean isMarqueeEnabled() {
        return getBoolean("marquee");
    }

    public void saveToPrefs() {
        UdaApplication.getInstance().getPreferences().putInt("abtest_homepage_first_show", getHomePage());
        String day = DateUtil.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd");
        // The saved time is truncated to today's midnight, so the next refresh is due just after
        // the following midnight.
        long dayTime = DateUtil.parseTime((day + " 00:00:00"), "yyyy-MM-dd HH:mm:ss");
        UdaApplication.getInstance().getPreferences().putLong("abtest_strategy_get_time", dayTime);
        UdaApplication.getInstance().getPreferences().putBoolean("abtest_marquee_show", isMarqueeEnabled());
    }

}
