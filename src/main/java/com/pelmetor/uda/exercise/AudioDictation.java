/*
 * A listening exercise that differs from AudioExercise only in its phone card, which is a
 * DictationView. Pads still get the ListenPreviewRenderer.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.DictationView;
import com.pelmetor.uda.ui.passage.ListenPreviewRenderer;

import org.json.JSONObject;

/**
 * 听力听写
 */
public class AudioDictation extends AudioExercise {

    public AudioDictation(JSONObject data) {
        super(data);
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return c1.isPad() ? new ListenPreviewRenderer() : new DictationView();
    }
}
