/*
 * A fill-in-the-blank exercise that parses its "questions" array into BlankQuestion leaves on the
 * first loadChildList call, attaches saved answers, and caches the list. Its view is a
 * FillBlankPassageRenderer on pads and a ReadingView elsewhere.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.compositionpic.ReadingView;
import com.pelmetor.uda.ui.passage.FillBlankPassageRenderer;

import org.json.JSONObject;

import java.util.List;

/**
 * 填空大题，其下是填空题目
 * 我们用BlankQuestion表示
 */
public class ReadingExercise extends com.pelmetor.uda.f.c.b.question.CompositeQuestion {

    private List questions;

    public ReadingExercise(JSONObject json) {
        super(json);
    }

    /**
     * Returns null until loadChildList has run.
     */
    public List getQuestions() {
        return questions;
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return c1.isPad() ? new FillBlankPassageRenderer() : new ReadingView();
    }

    /**
     * Shares code 17 with its BlankQuestion children.
     */
    @Override
    public int getStateType() {
        return 17;
    }

    @Override
    public List loadChildList() {
        if (questions == null) {
            questions = getModelList("questions", BlankQuestion.class);
            attachAnswers(this, questions);
        }

        return questions;
    }
}
