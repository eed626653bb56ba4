package com.pelmetor.uda.model.lesson;

import com.pelmetor.uda.course.JsonModel;

/**
 * A card or a done lesson in LessonCards: id and score.
 */
public class LessonItem extends JsonModel {

    public LessonItem() {

    }

    /**
     * A card and a done lesson share these two keys, so one type serves both lists.
     */
    public int getId() {
        return getInt("id");
    }

    public int getScore() {
        return getInt("score");
    }
}
