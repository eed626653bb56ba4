package com.pelmetor.uda.notice;

import com.pelmetor.uda.model.course.impl.learn.LearnItem;

import org.json.JSONObject;

/**
 * A collected video (collection kind 2004): a video item that also carries the collected video's
 * id.
 */
public class BookCollection extends LearnItem {

    public BookCollection() {

    }

    /**
     * All props, video_id included, are set by LearnItem's constructor.
     */
    public BookCollection(JSONObject json) {
        super(json);
    }

    /**
     * Null in, null out.
     */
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
