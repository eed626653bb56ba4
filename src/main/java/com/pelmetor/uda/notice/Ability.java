package com.pelmetor.uda.notice;

import android.util.Pair;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.ucenter.PracticeSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Learning ability of the user in one subject (url.api.user.progressInfo): ability, total question
 * count, correct rate, the radar axes [{name, value}] and the practice records.
 */
public class Ability extends JsonModel {

    private List axes;

    /**
     * The radar is parsed once, here, straight from the raw json. Later changes to the props do
     * not change getAxes.
     */
    public Ability(JSONObject json) throws JSONException {
        this.setProps(json);
        axes = new ArrayList();
        JSONArray radar = json.optJSONArray("radar");
        // No "radar" key leaves the axes empty, not null.
        if (radar != null) {
            for (int i = 0; i < radar.length(); i++) {
                // An element that is not an object throws JSONException, and the constructor fails
                // with it.
                JSONObject axis = radar.getJSONObject(i);
                // A missing name becomes "" and a missing value 0, e.g. {"value": 80} gives ("",
                // 80).
                axes.add(new Pair(axis.optString("name"), axis.optInt("value")));
            }
        }
    }

    public int getAbilityValue() {
        return getInt("ability");
    }

    public int getTotalCount() {
        return getInt("total_question_count");
    }

    public int getCorrectRate() {
        return getInt("correct_rate");
    }

    /** Pairs of axis name and value. */
    public List getAxes() {
        return axes;
    }

    /** Practice records; empty when there are none. */
    public List getSummaries() {
        // A null from getModelList becomes a new empty list, as the doc above promises.
        List list = getModelList("practice_record", PracticeSummary.class);
        return list == null ? new ArrayList() : list;
    }
}
