/*
 * Holds a weekly target and its reward, read from week_target and week_target_reward; getString
 * makes both keys required, so a missing one makes parse throw JSONException.
 */
package com.pelmetor.uda.study;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekTarget {

    private String target;
    private String reward;

    public static WeekTarget parse(JSONObject json) throws JSONException {
        WeekTarget wp = new WeekTarget();
        //week target
        wp.setTarget(json.getString("week_target"));
        wp.setReward(json.getString("week_target_reward"));
        return wp;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
