/*
 * A leaf question that AudioExercise builds from its "questions" array. addChild records its
 * parent card, the stem comes from the "question_text" field and the choices from "options". Pads
 * get a ChoiceQuestionRenderer and other devices a TextQuestionView.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.TextQuestionView;
import com.pelmetor.uda.ui.passage.ChoiceQuestionRenderer;

import java.util.List;

public class TextQuestion extends com.pelmetor.uda.exercise.SubjectiveQuestion {

    //parent node
    private CourseCardView question;

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return c1.isPad() ? new ChoiceQuestionRenderer() : new TextQuestionView();
    }

    @Override
    public List getChildren() {
        return null;
    }

    /**
     * Records the parent node, replacing any earlier one. The cast throws ClassCastException if
     * the node is not a CourseCardView.
     */
    @Override
    public void addChild(Node node) {
        question = (CourseCardView) node;
    }

    @Override
    public List getAnswers() {
        return getModelList("options", com.pelmetor.uda.model.answer.ChoiceOption.class);
    }

    @Override
    public Node getParent() {
        return (Node) question;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    /**
     * Replaces the inherited stem with the "question_text" field.
     */
    @Override
    public String getStem() {
        return getString("question_text");
    }
}
