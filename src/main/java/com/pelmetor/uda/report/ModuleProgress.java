/*
 * Progress of one module in an ability report, parsed from JSON. The name prefers "kind_name" and
 * falls back to "name" when that is empty or absent. The target id, star and times keys are
 * required and throw JSONException when missing or not numeric.
 */
package com.pelmetor.uda.report;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleProgress {

    private String name;
    private int targetId;
    private int star;
    private int times;
    private int questionCount;

    public ModuleProgress(JSONObject json) throws JSONException {
        String nameServer;

        nameServer = json.optString("kind_name");
        setName(TextUtils.isEmpty(nameServer) ? json.optString("name") : nameServer);
        setTargetId(json.getInt("target_id"));
        setStar(json.getInt("star"));
        setTimes(json.getInt("times"));

        int count;

        // -1 marks "question_count" as absent, so a stored -1 also falls back to "count". Example:
        // {"count": 12} without "question_count" gives 12, and if neither key exists the count is
        // 0.
        count = json.optInt("question_count", -1);
        setQuestionCount(count == -1 ? json.optInt("count") : count);
    }

    public int getTargetId() {
        return targetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStar() {
        return star;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getTimes() {
        return times;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
