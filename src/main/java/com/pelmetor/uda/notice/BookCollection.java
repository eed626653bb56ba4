package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

/**
 * A collected book (collection kind 2004).
 */
public class BookCollection extends JsonModel {

    public BookCollection() {

    }

    public BookCollection(JSONObject json) {
        this.setProps(json);
    }

    public static BookCollection parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new BookCollection(json);
    }

    public int getVideoId() {
        return getInt("video_id");
    }
}
