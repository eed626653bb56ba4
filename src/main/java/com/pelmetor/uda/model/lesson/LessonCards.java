package com.pelmetor.uda.model.lesson;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.List;
import java.util.ArrayList;

/**
 * The cards of one lesson (url.api.user.get_lesson_cards).
 */
public class LessonCards extends JsonModel {

    public LessonCards() {

    }

    public LessonCards(JSONObject json) {
        this.setProps(json);
    }

    /**
     * Null in, null out. The JSONException in the signature is never thrown by the code shown
     * here.
     */
    public static LessonCards parse(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        return new LessonCards(json);
    }

    public int getChapterId() {
        return getInt("chapter_id");
    }

    public String getTitle() {
        return getString("title");
    }

    /** The lesson plan id, under which a card's detail is asked (url.api.user.get_section_detail). */
    public int getLessonCount() {
        return getInt("lesson_plan_id");
    }

    /** The lessons done, newest first. */
    public List getLessons() {
        return getModelList("lessons", LessonItem.class);
    }

    /** The cards of the lesson. */
    public List getItems() {
        // Never returns null. A null from getModelList becomes a new empty list, so the list can
        // be iterated without a check.
        List items = getModelList("cards", LessonItem.class);
        return items == null ? new ArrayList() : items;
    }
}
