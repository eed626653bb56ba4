/*
 * Splits a mission list JSON into three typed lists, each built on first request from its own
 * array key and cached in a field afterwards. Daily and progress lists mark their entry from array
 * index 0 as selected, while promotion entries are left unselected. getAllMissions concatenates
 * the three cached lists into a new list in promotion, daily, progress order.
 */
package com.pelmetor.uda.mission;

import com.pelmetor.uda.course.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MissionList extends JsonModel {
    /**
     * Each list field stays null until its getter first runs, then holds the same parsed missions
     * for the rest of this object's life.
     */
    private List dailyMissions;
    private List progressMissions;
    private List promotionMissions;
    private List allMissions;

    public MissionList() {
    }

    public MissionList(JSONObject obj) {
        setProps(obj);
    }

    public static MissionList parse(JSONObject obj) {
        return new MissionList(obj);
    }

    public List getDailyMissions() {
        if (dailyMissions == null) {
            dailyMissions = new ArrayList();
            JSONArray arr = getJsonArray("daily_missions");
            // optJSONObject returns null for an entry that is not a JSON object, and parseDaily
            // passes that null through, so such entries are skipped and the list can be shorter
            // than the array.
            for (int i = 0, len = arr.length(); i < len; i++) {
                DailyMission m = DailyMission.parseDaily(arr.optJSONObject(i));
                if (m != null) {
                    // Selection goes by array index, not list position: if the entry at index 0
                    // was skipped, no daily mission starts selected.
                    if (i == 0) m.setSelected(true);
                    dailyMissions.add(m);
                }
            }
        }
        return dailyMissions;
    }

    public List getProgressMissions() {
        if (progressMissions == null) {
            progressMissions = new ArrayList();
            JSONArray arr = getJsonArray("progress_missions");
            for (int i = 0, len = arr.length(); i < len; i++) {
                ProgressMission m = ProgressMission.parseProgress(arr.optJSONObject(i));
                if (m != null) {
                    if (i == 0) m.setSelected(true);
                    progressMissions.add(m);
                }
            }
        }
        return progressMissions;
    }

    public List getPromotionMissions() {
        if (promotionMissions == null) {
            promotionMissions = new ArrayList();
            JSONArray arr = getJsonArray("promotion_missions");
            for (int i = 0, len = arr.length(); i < len; i++) {
                PromotionMission m = PromotionMission.parsePromotion(arr.optJSONObject(i));
                if (m != null) {
                    promotionMissions.add(m);
                }
            }
        }
        return promotionMissions;
    }

    /**
     * Rebuilt on every call, so adding to or removing from the returned list leaves the cached
     * sublists untouched, though the mission objects themselves are shared.
     */
    public List getAllMissions() {
        allMissions = new ArrayList<>();
        allMissions.addAll(getPromotionMissions());
        allMissions.addAll(getDailyMissions());
        allMissions.addAll(getProgressMissions());
        return allMissions;
    }
}
