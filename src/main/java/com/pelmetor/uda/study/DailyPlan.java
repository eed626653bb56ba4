/*
 * Parses one day's study plan from JSON: a yyyy-MM-dd date, a subject list, a list of RepeatRule
 * items and an EmotionMessage gain, keeping the input's JSON text as well. A missing required key
 * or a wrongly typed value makes parse throw JSONException, but an unparsable date falls back to
 * the current time.
 */
package com.pelmetor.uda.study;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPlan {

    private Date date;
    private SubjectList subjectPlans;
    private List items;
    private EmotionMessage gain;

    private String rawJson;

    public static DailyPlan parse(JSONObject json) throws JSONException {
        DailyPlan dp = new DailyPlan();
        JSONObject planJson = json;
        // Serialized from the input object, not from the parsed fields, so keys this class ignores
        // still appear in getRawJson.
        dp.rawJson = planJson.toString();
        //date
        try {
            // Only a malformed date string is tolerated and replaced with the current time; a
            // missing date key still throws JSONException from getString.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dp.setDate(sdf.parse(planJson.getString("date")));
        } catch (ParseException e) {
            dp.setDate(new Date());
        }

        //subjectPlans
        dp.setSubjectPlans(SubjectList.parse(planJson.getJSONObject("subject_plans")));
        //items
        JSONArray items = planJson.getJSONArray("items");
        int itemCount = items.length();
        // Items keep array order, and any item lacking id, status, rule or text aborts the whole
        // parse.
        List itemList = new LinkedList();
        for (int i = 0; i < itemCount; i++) {
            itemList.add(RepeatRule.parse(items.getJSONObject(i)));
        }
        dp.setItems(itemList);
        //gain
        dp.setGain(EmotionMessage.parse(planJson.getJSONObject("gain")));
        return dp;
    }

    public Date getDate() {
        return date;
    }

    public void setGain(EmotionMessage gain) {
        this.gain = gain;
    }

    public void setSubjectPlans(SubjectList subjectPlans) {
        this.subjectPlans = subjectPlans;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public SubjectList getSubjectPlans() {
        return subjectPlans;
    }

    public List getItems() {
        return items;
    }

    public EmotionMessage getGain() {
        return gain;
    }

    public String getRawJson() {
        return rawJson;
    }
}
