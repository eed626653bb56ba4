/*
 * Reward record read from JSON, holding a delivered flag and a ucoin amount; parse always
 * constructs an instance, even for null input.
 */
package com.pelmetor.uda.f.rank;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class RewardInfo extends JsonModel {
    public RewardInfo() {
    }

    public RewardInfo(JSONObject json) {
        setProps (json);
    }

    public static RewardInfo parse(JSONObject json) {
        return new RewardInfo(json);
    }

    public boolean isDelivered() {
        return getBoolean ("delivered");
    }

    public int getUcoin() {
        return getInt ("ucoin");
    }
}
