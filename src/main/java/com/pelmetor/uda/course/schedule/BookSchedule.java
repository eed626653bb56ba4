/*
 * JSON-backed model of a book's schedule. The chapter list comes from the "chapters" property, and
 * the current chapter and lesson ids are read and written as properties of the same model.
 */
package com.pelmetor.uda.course.schedule;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;
import java.util.List;

/**
 * The schedule of a book: its chapters and lessons, and which are current (url.api.sync_book_schedule).
 */
public class BookSchedule extends JsonModel {

    public BookSchedule() {

    }

    public BookSchedule(JSONObject json) {
        this.setProps(json);
    }

    /**
     * Null in gives null out, so a missing object from a response passes straight through.
     */
    public static BookSchedule parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new BookSchedule(json);
    }

    public List getChapters() {
        // Unlike ScheduleChapter.getLessons, nothing is cached here; getModelList runs on every
        // call.
        return getModelList("chapters", ScheduleChapter.class);
    }

    /** Id of the current chapter. */
    public int getCurrentChapter() {
        return getInt("current_chapter");
    }

    /**
     * The id is stored under the same key getCurrentChapter reads.
     */
    public void setCurrentChapter(int chapterId) {
        put("current_chapter", chapterId);
    }

    public int getCurrentLesson() {
        return getInt("current_lesson");
    }

    public void setCurrentLesson(int lessonId) {
        put("current_lesson", lessonId);
    }
}
