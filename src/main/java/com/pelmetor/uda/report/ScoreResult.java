/*
 * A result with an optional score. When there is no "score" key, or the score is negative,
 * getScore falls back to the accuracy percentage.
 */
package com.pelmetor.uda.report;

import org.json.JSONObject;

public class ScoreResult extends ExerciseResult {

    private int score = -1;

    public ScoreResult(JSONObject json) {
        super(json);

        if (json.has("score")) {
            score = json.optInt("score");
        }
    }

    public int getScore() {
        return score < 0 ? getAccuracy() : score;
    }
}
