/*
 * A result that also loads its JSON into model properties. It can then read the pass flag, the
 * result text and two coin amounts by key.
 */
package com.pelmetor.uda.report;

import org.json.JSONObject;

public class CoinResult extends ExerciseResult {

    public CoinResult(JSONObject json) {
        super(json);
        setProps(json);
    }

    public String getResultText() {
        return getString("result_text");
    }

    public boolean isPassed() {
        return getBoolean("result");
    }

    public int getUcoin() {
        return getInt("ucoin");
    }

    public int getXcoin() {
        return getInt("xcoin");
    }
}
