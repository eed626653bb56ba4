/*
 * JSON-backed model of one collected item: id, abstract, origin, record time and the collected
 * question. The question is turned into a card view through the running application's session
 * manager.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.DateUtil;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.UdaApplication;

import org.json.JSONObject;
import java.util.Date;

/**
 * A collected item (url.api.user.collections.list).
 */
public class CollectedQuestion extends JsonModel {

    public CollectedQuestion() {

    }

    public CollectedQuestion(JSONObject json) {
        this.setProps(json);
    }

    public static CollectedQuestion parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new CollectedQuestion(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getAbstract() {
        return getString("abstract");
    }

    public String getOrigin() {
        return getString("origin");
    }

    public Date getRecordTime() {
        // record_time is text in the pattern yyyy-MM-dd HH:mm:ss; the parsed value becomes a new
        // Date on each call.
        return new Date(DateUtil.parseTime(getString("record_time"), "yyyy-MM-dd HH:mm:ss"));
    }

    /** The collected question as a card. */
    public CourseCardView getCard() {
        // This hands the "question" object to the session manager of the application instance, so
        // that instance must exist; the card is not cached.
        return UdaApplication.getInstance().getSessionManager().parseFromJson(getJsonObject("question"));
    }
}
