/*
 * Parses the data array of a response into WeekSchedule objects, one per entry in array order; any
 * malformed entry throws JSONException, and no PlanList is returned.
 */
package com.pelmetor.uda.study;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanList {

    /**
     * Holds WeekSchedule instances in the order of the data array.
     */
    private List plans;

    public static PlanList parse(JSONObject json) throws JSONException {
        JSONArray days = json.getJSONArray("data");
        PlanList pl = new PlanList();
        List ps = new LinkedList();
        int len = days.length();
        for (int i = 0; i < len; i++) {
            ps.add(WeekSchedule.parse(days.getJSONObject(i)));
        }
        pl.setPlans(ps);
        return pl;
    }

    public List getPlans() {
        return plans;
    }

    public void setPlans(List plans) {
        this.plans = plans;
    }
}
