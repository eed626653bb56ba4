/*
 * Exchange entry read from JSON, holding an id, a ucoin amount and display text.
 */
package com.pelmetor.uda.f.rank;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class ExchangeItem extends JsonModel {
    public ExchangeItem() {
    }

    public ExchangeItem(JSONObject json) {
        setProps(json);
    }

    /**
     * Performs no null check and always constructs a new item.
     */
    public static ExchangeItem parse(JSONObject json) {
        return new ExchangeItem(json);
    }

    public int getId() {
        return getInt("id");
    }

    public int getUcoin() {
        return getInt("ucoin");
    }

    public String getText() {
        return getString("text");
    }
}
