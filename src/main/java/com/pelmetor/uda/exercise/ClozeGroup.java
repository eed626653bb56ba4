/*
 * A question group that loads its GroupQuestion children through QuestionGroup and renders with a
 * GroupView on every device.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.GroupView;

import org.json.JSONObject;

public class ClozeGroup extends QuestionGroup {

    public ClozeGroup(JSONObject json) {
        super(json);
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return new GroupView();
    }
}
