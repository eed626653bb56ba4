package com.pelmetor.uda.exercise;

import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.GroupChoiceView;

import org.json.JSONObject;

/**
 * 选择题组
 * 
 */
public class ChoiceGroup extends QuestionGroup {

    /**
     * A question group drawn with the group choice view.
     */
    public ChoiceGroup(JSONObject json) {
        super(json);
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c) {
        return new GroupChoiceView();
    }
}
