/*
 * A search hit modeled as an answerable question with fixed codes: target type 1 and state type
 * 19. It is shown as a CompositionCard on every device.
 */
package com.pelmetor.uda.search;

import com.pelmetor.uda.f.c.b.question.AnswerQuestion;

import org.json.JSONObject;

public class SearchItem extends AnswerQuestion {

    public SearchItem(JSONObject json) {
        super(json);
    }

    @Override
    public int getTargetType() {
        return 1;
    }

    @Override
    public int getStateType() {
        return 19;
    }

    @Override
    public com.pelmetor.uda.ui.question.BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c) {
        return new com.pelmetor.uda.ui.card.answer.CompositionCard();
    }
}
