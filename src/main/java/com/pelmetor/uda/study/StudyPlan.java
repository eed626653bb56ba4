/*
 * Parses a study plan from one JSON object that carries the start and end dates, the daily plan
 * fields and the week target fields together. Both dates are required and must be in yyyy-MM-dd
 * form; unlike DailyPlan, a bad date here fails the whole parse.
 */
package com.pelmetor.uda.study;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlan {

    private Date startDate;
    private Date endDate;
    private DailyPlan dailyPlan;
    private WeekTarget weekTarget;

    public static StudyPlan parse(JSONObject json) throws JSONException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        StudyPlan plan = new StudyPlan();
        try {
            plan.startDate = sdf.parse(json.getString("start_date"));
            plan.endDate = sdf.parse(json.getString("end_date"));
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
        // The same JSON object goes to both DailyPlan and WeekTarget, and each reads its own keys
        // from it.
        plan.setDailyPlan(DailyPlan.parse(json));
        plan.setWeekTarget(WeekTarget.parse(json));
        return plan;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setDailyPlan(DailyPlan dailyPlan) {
        this.dailyPlan = dailyPlan;
    }

    public void setWeekTarget(WeekTarget weekTarget) {
        this.weekTarget = weekTarget;
    }

    public Date getEndDate() {
        return endDate;
    }

    public WeekTarget getWeekTarget() {
        return weekTarget;
    }

    public DailyPlan getDailyPlan() {
        return dailyPlan;
    }
}
