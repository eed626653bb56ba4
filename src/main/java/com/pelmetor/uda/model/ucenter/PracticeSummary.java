package com.pelmetor.uda.model.ucenter;

import com.pelmetor.uda.course.JsonModel;

/**
 * One practice record of the ability report: title, practice type, answered count, correct rate.
 */
public class PracticeSummary extends JsonModel {

    /**
     * All fields are read lazily from the props when a getter is called.
     */
    public PracticeSummary() {

    }

    public String getTitle() {
        return getString("title");
    }

    public int getPracticeType() {
        return getInt("practice_type");
    }

    public int getQuestionCount() {
        return getInt("question_count");
    }

    public int getCorrectRate() {
        return getInt("correct_rate");
    }
}
