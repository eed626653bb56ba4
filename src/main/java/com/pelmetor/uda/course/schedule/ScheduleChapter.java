/*
 * JSON-backed model of one schedule chapter: id, chapter id, title, a selected flag and its
 * lessons. The lessons are parsed once and kept in a field, while the other getters read the
 * properties on each call.
 */
package com.pelmetor.uda.course.schedule;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;
import java.util.List;
import java.util.ArrayList;

/**
 * A chapter of a book schedule.
 */
public class ScheduleChapter extends JsonModel {

    public ScheduleChapter() {

    }

    public ScheduleChapter(JSONObject json) {
        this.setProps(json);
    }

    public static ScheduleChapter parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new ScheduleChapter(json);
    }

    /**
     * Filled lazily by getLessons; null until its first call.
     */
    private List lessons;

    public int getId() {
        return getInt("id");
    }

    public int getChapterId() {
        return getInt("chapter_id");
    }

    public String getTitle() {
        return getString("title");
    }

    /** Parsed once, so the list stays the same between calls. */
    public List getLessons() {
        if (lessons == null) {
            lessons = getModelList("lessons", ScheduleLesson.class);
            // A missing "lessons" list becomes an empty one, so callers never get null and the
            // cache is not rebuilt on later calls.
            if (lessons == null) {
                lessons = new ArrayList();
            }
        }
        return lessons;
    }

    public boolean isSelected() {
        return getBoolean("selected");
    }

    public void setSelected(boolean selected) {
        // Selection is kept in the model's own properties under "selected", the key isSelected
        // reads.
        put("selected", selected);
    }
}
