/*
 * A single fill-in-the-blank leaf that keeps its text answer and a reference to its parent card.
 * The answer comes from one of two places. applyState takes it and also copies its data into this
 * model under "answer_local". loadContent creates an empty answer only when none exists yet.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.compositionpic.BlankView;
import com.pelmetor.uda.ui.passage.AnalysisRenderer;

import java.util.List;

/**
 * 填空题目
 */
public class BlankQuestion extends BaseQuestion implements com.pelmetor.uda.course.Node {

    private CourseCardView exercise;
    private TextAnswerItem answer;

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c) {
        return c.isPad() ? new AnalysisRenderer() : new BlankView();
    }

    @Override
    public List getChildren() {
        return null;
    }

    /**
     * A null item is ignored and any existing answer stays. Any item that is not a TextAnswerItem
     * throws IllegalArgumentException before the field changes.
     */
    @Override
    public void applyState(BaseItem item) {
        if (item != null) {
            if ((item instanceof TextAnswerItem)) {
                answer = ((TextAnswerItem) item);
                put("answer_local", answer.getData());
                return;
            }

            throw new IllegalArgumentException("The param 'feedback' is not AnswerFillBlank!");
        }
    }

    /**
     * Stores the given node as this leaf's parent, replacing any earlier one, and getParent
     * returns it. The node must be a CourseCardView or the cast throws ClassCastException.
     */
    @Override
    public void addChild(Node child) {
        exercise = (CourseCardView) child;
    }

    /**
     * The sequence number and seconds are 0 until an answer exists.
     */
    @Override
    public int getSeqNum() {
        return answer == null ? 0 : answer.getSeqNum();
    }

    @Override
    public int getSeconds() {
        return answer == null ? 0 : answer.getSeconds();
    }

    @Override
    public void loadContent() {
        // Because of this check, calling loadContent after applyState keeps the applied answer
        // instead of replacing it with an empty one.
        if (answer == null) {
            answer = new TextAnswerItem(this);
        }
    }

    /**
     * Null until applyState or loadContent has run.
     */
    public TextAnswerItem getAnswer() {
        return answer;
    }

    @Override
    public BaseItem getState() {
        return getAnswer();
    }

    @Override
    public Node getParent() {
        return (Node) exercise;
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
     * 17 is the same state code that ReadingExercise, the container of these blanks, returns.
     */
    @Override
    public int getStateType() {
        return 17;
    }
}
