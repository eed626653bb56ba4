/*
 * JSON-backed model of one schedule lesson: id, title, done flag and duration in minutes, each
 * read from its key on demand.
 */
package com.pelmetor.uda.course.schedule;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

/**
 * A lesson of a schedule chapter.
 */
public class ScheduleLesson extends JsonModel {

    public ScheduleLesson() {

    }

    public ScheduleLesson(JSONObject json) {
        this.setProps(json);
    }

    /**
     * Null in gives null out instead of an empty lesson.
     */
    public static ScheduleLesson parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new ScheduleLesson(json);
    }

    /**
     * The id is returned as an Integer, unlike the int ids of ScheduleChapter.
     */
    public Integer getId() {
        return getInt("id");
    }

    public String getTitle() {
        return getString("title");
    }

    public boolean isDone() {
        return getBoolean("is_done");
    }

    /** Minutes. */
    public int getDuration() {
        return getInt("duration");
    }
}
