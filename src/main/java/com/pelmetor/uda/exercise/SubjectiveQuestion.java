/*
 * A question model that reads its answer choices from the "options" array of its data. It renders
 * as a ReviewContentBinder on pads and a ChoiceFragment elsewhere.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.f.question.answer.ChoiceAnswer;
import com.pelmetor.uda.ui.practice.ChoiceFragment;
import com.pelmetor.uda.ui.passage.ReviewContentBinder;

import org.json.JSONObject;

import java.util.List;

public class SubjectiveQuestion extends ChoiceAnswer {

    public SubjectiveQuestion() {
    }

    public SubjectiveQuestion(JSONObject json) {
        super(json);
    }

    @Override
    public com.pelmetor.uda.ui.question.BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return c1.isPad() ? new ReviewContentBinder() : new ChoiceFragment();
    }

    @Override
    public List getAnswers() {
        return getModelList("options", com.pelmetor.uda.model.answer.ChoiceOption.class);
    }

    /**
     * Reads the answer field inherited from ChoiceAnswer. It throws NullPointerException when no
     * answer is set and gives -1 when the payload is null.
     */
    @Override
    public int getAnswerCount() {
        Integer code = (Integer) answer.getPayload();

        return code == null ? -1 : code;
    }
}
