/*
 * Models a composite question whose children are fill-blank answers parsed from the "answers" JSON
 * array. The list is built lazily by loadChildList, attached to this node once, and then cached in
 * a field. Because getChildren reads only that field, it returns null until getAnswerList or
 * loadChildList has run. The view is chosen by the pad flag of the given ExerciseItem.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.model.answer.AudioItem;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.FillBlankQuestionCard;
import com.pelmetor.uda.ui.passage.WritingPassageRenderer;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class Exercise extends CompositeQuestion {

    /**
     * Cached answer children; null until the first loadChildList call fills it.
     */
    private List answers;

    public Exercise(JSONObject json) {
        super(json);
    }

    public List getAnswerList() {
        return loadChildList();
    }

    @Override
    public int getStateType() {
        return 17;
    }

    @Override
    public List getChildren() {
        // Reads the cache without loading, so this gives null if loadChildList has not run yet.
        return answers;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public boolean hasChildren() {
        return true;
    }

    @Override
    public List loadChildList() {
        // The null check makes parsing and attachAnswers happen once; later calls return the same
        // cached list.
        if (answers == null) {
            answers = fetchAnswers();
            attachAnswers(this, answers);
        }
        return answers;
    }

    private List fetchAnswers() {
        return getModelList("answers", FillBlankAnswer.class);
    }

    public AudioItem getAudio() {
        List audios = getModelList("audios", AudioItem.class);
        return (AudioItem) AppUtils.firstOrNull(audios);
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem exerciseItem) {
        // A pad gets WritingPassageRenderer; any other device gets FillBlankQuestionCard.
        return exerciseItem.isPad() ? new WritingPassageRenderer() : new FillBlankQuestionCard();
    }
}
