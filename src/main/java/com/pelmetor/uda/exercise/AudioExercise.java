/*
 * Base for listening exercises parsed from JSON. It lazily builds two lists from the backing data:
 * the audio items, and the child TextQuestions from the "questions" array. Both lists are cached
 * in fields, so later calls return the same list instead of parsing again.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.ui.question.AudioView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.passage.ListenPreviewRenderer;

import org.json.JSONObject;

import java.util.List;

/**
 * 听力题目
 */
public abstract class AudioExercise extends com.pelmetor.uda.f.c.b.question.CompositeQuestion {

    private List audios;
    private List questions;

    public AudioExercise() {
        super();
    }

    public AudioExercise(JSONObject data) {
        super(data);
    }

    public List getAudios() {
        if (audios == null) {
            audios = getModelList("audios", com.pelmetor.uda.model.answer.AudioItem.class);
        }

        return audios;
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return c1.isPad() ? new ListenPreviewRenderer() : new AudioView();
    }

    @Override
    public int getStateType() {
        return 16;
    }

    @Override
    public List loadChildList() {
        // Saved answers are attached once, right after the children are built. A second call
        // therefore neither parses nor attaches again.
        if (questions == null) {
            questions = getModelList("questions", com.pelmetor.uda.exercise.TextQuestion.class);
            attachAnswers(this, questions);
        }

        return questions;
    }
}
