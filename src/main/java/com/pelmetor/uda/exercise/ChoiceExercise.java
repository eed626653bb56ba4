/*
 * An exercise whose child ChoiceQuestions all pick from one shared pool of options. loadChildList
 * parses both lists once, links each question back to this exercise and attaches saved answers.
 * markSelected then flags each option that some question's answer points at, so the children must
 * be loaded before marking. Options are matched to answers by their sequence number.
 */
package com.pelmetor.uda.exercise;

import android.text.TextUtils;

import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.ChoiceExerciseView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ChoiceExercise extends com.pelmetor.uda.f.c.b.question.CompositeQuestion {

    private List options;
    private List questions;

    public ChoiceExercise(JSONObject json) {
        super(json);
    }

    /**
     * Linear scan that parses id as an integer and returns the first option whose seq equals it,
     * or null. A non-numeric id throws NumberFormatException. Example: id "3" matches the option
     * whose getSeq() is 3.
     */
    private ExerciseOption findOptionById(List items, String id) {
        ExerciseOption item = null;

        for (Iterator itor = items.iterator(); itor.hasNext();) {
            item = (ExerciseOption) itor.next();

            if (item.getSeq() == Integer.valueOf(id)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 根据各题已选答案标记被占用的选项
     */
    public void markSelected() {
        Iterator itor;
        List questions = this.questions;

        // Every flag is cleared first, so an option whose question changed its answer is no longer
        // marked.
        for (Iterator optItor = options.iterator(); optItor.hasNext();) {
            ExerciseOption op = (ExerciseOption) optItor.next();

            op.setUsed(false);
        }

        for (itor = questions.iterator(); itor.hasNext();) {
            ChoiceQuestion cq = (ChoiceQuestion) itor.next();

            if (cq == null) {
                continue;
            }

            if (cq.getAnswer() == null) {
                continue;
            }

            String ansid = "";

            // The payload is the chosen option's sequence number as an Integer. It is turned into
            // a string here only to be parsed back in findOptionById.
            if (cq.getAnswer() != null && cq.getAnswer().getPayload() != null) {
                ansid = ((Integer) cq.getAnswer().getPayload()).toString();
            }

            if (TextUtils.isEmpty(ansid)) {
                continue;
            }

            ExerciseOption opt = findOptionById(options, ansid);

            // An answer that points at no listed option is skipped.
            if (opt == null) {
                continue;
            }

            opt.setUsed(true);
        }
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return new ChoiceExerciseView();
    }

    @Override
    public List loadChildList() {
        if (questions == null) {
            questions = getModelList("questions", com.pelmetor.uda.exercise.ChoiceQuestion.class);
            options = getModelList("options", com.pelmetor.uda.exercise.ExerciseOption.class);

            // Each question keeps this exercise as its parent so that it can reach the shared
            // options and call markSelected.
            for (Iterator itor = questions.iterator(); itor.hasNext();) {
                com.pelmetor.uda.exercise.ChoiceQuestion question = (com.pelmetor.uda.exercise.ChoiceQuestion) itor.next();

                question.addChild(this);
            }
            attachAnswers(this, questions);
        }

        return questions;
    }

    public List getOptions() {
        return options;
    }

    @Override
    public int getStateType() {
        return 16;
    }
}
