/*
 * Holds the user's coin record as JSON properties, built through parse. The getters read the coin
 * count and the exchange rate.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's coins (url.api.user.get_my_fortune).
 */
public class Fortune extends JsonModel {

    public Fortune() {

    }

    public Fortune(JSONObject json) {
        this.setProps(json);
    }

    /**
     * Null input gives null out instead of an empty Fortune.
     */
    public static Fortune parse(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        return new Fortune(json);
    }

    /**
     * Read from the "ucoin_count" key.
     */
    public int getCoinCount() {
        return getInt("ucoin_count");
    }

    /** How many coins make one Q coin. */
    public int getExchangeRate() {
        return getInt("exchange_rate");
    }
}
