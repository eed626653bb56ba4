/*
 * Base for groups whose children are GroupQuestions parsed from the "questions" array. The list is
 * built and given saved answers on the first loadChildList call, then cached. Subclasses only
 * choose the view.
 */
package com.pelmetor.uda.exercise;

import org.json.JSONObject;

import java.util.List;

/**
 * 题目组，其下题目
 * 我们用GroupQuestion表示
 */
public abstract class QuestionGroup extends com.pelmetor.uda.f.c.b.question.CompositeQuestion {

    private List questions;

    public QuestionGroup(JSONObject data) {
        super(data);
    }

    @Override
    public int getStateType() {
        return 16;
    }

    @Override
    public List loadChildList() {
        if (questions == null) {
            questions = getModelList("questions", com.pelmetor.uda.exercise.GroupQuestion.class);
            attachAnswers(this, questions);
        }

        return questions;
    }
}
