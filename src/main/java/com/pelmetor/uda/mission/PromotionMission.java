/*
 * Wraps a promotion mission's JSON as a Mission subtype; parsePromotion returns null rather than
 * an instance for null input.
 */
package com.pelmetor.uda.mission;

import org.json.JSONObject;

public class PromotionMission extends Mission {
    public PromotionMission(JSONObject obj) {
        setProps(obj);
    }

    public static PromotionMission parsePromotion(JSONObject obj) {
        return obj == null ? null : new PromotionMission(obj);
    }
}
