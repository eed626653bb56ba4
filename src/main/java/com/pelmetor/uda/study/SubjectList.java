/*
 * Wraps the subjects array of a JSON object as a list of Subject models in array order.
 */
package com.pelmetor.uda.study;

import com.pelmetor.uda.course.Subject;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectList {

    private List subjects;

    public static SubjectList parse(JSONObject json) throws JSONException {
        // getJSONArray and getJSONObject throw if subjects is absent or an entry is not an object,
        // so one bad entry fails the whole parse.
        JSONArray sbjs = json.getJSONArray("subjects");
        int len = sbjs.length();
        SubjectList sl = new SubjectList();

        List plans = new LinkedList();
        for (int i = 0; i < len; i++) {
            plans.add(new Subject(sbjs.getJSONObject(i)));
        }
        sl.setSubjects(plans);
        return sl;
    }

    public List getSubjects() {
        return subjects;
    }

    public void setSubjects(List subjects) {
        this.subjects = subjects;
    }


}
