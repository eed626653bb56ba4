/*
 * Represents one weekday's subject schedule. parse turns each subject entry into a Subject whose
 * selected flag mirrors status 1, and toJsonString writes id, status and name back, so selections
 * made in memory can be sent as JSON.
 */
package com.pelmetor.uda.study;

import com.pelmetor.uda.course.Subject;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekSchedule {
    private int weekDay;
    private List subjects;

    public static WeekSchedule parse(JSONObject json) throws JSONException {
        WeekSchedule day = new WeekSchedule();
        //week day
        day.setWeekDay(json.getInt("week_day"));
        //subjects
        JSONArray sbjs = json.getJSONArray("subjects");
        int len = sbjs.length();
        List subjects = new LinkedList();
        for (int i = 0; i < len; i++) {
            JSONObject obj = sbjs.getJSONObject(i);
            Subject sbj = new Subject(obj);
            // Only status 1 selects a subject; 0 or any other number leaves it unselected, and a
            // missing status throws.
            sbj.setSelected(obj.getInt("status") == 1);
            subjects.add(sbj);
        }
        day.setSubjects(subjects);
        return day;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setSubjects(List subjects) {
        this.subjects = subjects;
    }

    public List getSubjects() {
        return subjects;
    }

    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("week_day", getWeekDay());
            JSONArray arr = new JSONArray();
            // The loop bound reads the subjects field directly while each element comes through
            // getSubjects, and both refer to the same list.
            for (int i = 0; i < subjects.size(); i++) {
                JSONObject s = new JSONObject();
                Subject sbj = (Subject) getSubjects().get(i);
                s.put("id", sbj.getId());
                // Status is rebuilt from the selected flag, so an original status other than 0 or
                // 1 comes back as 0.
                s.put("status", sbj.getSelected() ? 1 : 0);
                s.put("name", sbj.getName());
                arr.put(s);
            }
            obj.put("subjects", arr);
        } catch (JSONException e) {
        }
        return obj.toString();
    }
}
