/*
 * Parses an ability report from JSON into several parts: the ability value, today's and
 * yesterday's question counts, an optional mock exam, ModuleProgress entries from "modules", and
 * radar points from "radar" as name and value pairs. Missing numbers default to 0 through optInt.
 * A missing array leaves an empty list rather than null.
 */
package com.pelmetor.uda.report;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbilityReport {

    private int ability;
    private int todayQuestionCount;
    private int yesterdayQuestionCount;
    private MockExam mockExam;

    private List modules;
    private List radar;

    public List getModules() {
        return modules;
    }

    public AbilityReport(JSONObject json) throws JSONException {
        setAbility(json.optInt("ability"));
        setTodayQuestionCount(json.optInt("today_question_count"));
        setYesterdayQuestionCount(json.optInt("yesterday_question_count"));

        // mockExam stays null when the key is absent. If the key is present but not an object,
        // optJSONObject gives null and fromJson returns null.
        if (json.has("mock_exam_info")) {
            mockExam = MockExam.fromJson(json.optJSONObject("mock_exam_info"));
        }

        modules = new ArrayList();

        JSONArray items = json.optJSONArray("modules");

        if (items != null) {
            int count = items.length();

            for (int i = 0; i < count; i++) {
                ModuleProgress progress;

                // The ModuleProgress constructor throws JSONException when a required key is
                // missing, and that aborts the whole report.
                progress = new ModuleProgress(items.optJSONObject(i));
                modules.add(progress);
            }
        }

        JSONArray radars = json.optJSONArray("radar");

        radar = new ArrayList();

        if (radars != null) {
            int length = radars.length();

            for (int i = 0; i < length; i++) {
                // Each entry becomes a Pair of its name string and int value. For example,
                // {"name":"listening","value":80} gives ("listening", 80).
                JSONObject obj = radars.optJSONObject(i);
                String name = obj.optString("name");
                int value = obj.optInt("value");

                radar.add(new Pair(name, value));
            }
        }
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setTodayQuestionCount(int todayQuestionCount) {
        this.todayQuestionCount = todayQuestionCount;
    }

    public void setYesterdayQuestionCount(int yesterdayQuestionCount) {
        this.yesterdayQuestionCount = yesterdayQuestionCount;
    }
}
