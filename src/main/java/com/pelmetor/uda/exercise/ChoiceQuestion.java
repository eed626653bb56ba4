/*
 * One question inside a ChoiceExercise, holding a single-choice answer whose payload is the chosen
 * option's sequence number. It has no options of its own: getOptions and refreshOptions go through
 * the parent exercise set by addChild, so both fail until that parent is set. An answer arrives
 * through applyState, which also copies its data under "answer_local", or starts empty from
 * loadContent.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.answer.AnswerHolder;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.passage.DialogueSelectionRenderer;
import com.pelmetor.uda.ui.passage.PassageDialogueReviewRenderer;

import java.util.List;

public class ChoiceQuestion extends BaseQuestion implements AnswerHolder, com.pelmetor.uda.course.Node {

    private com.pelmetor.uda.exercise.ChoiceExercise exercise;
    private ChoiceItem answer;

    public ChoiceItem getAnswer() {
        return answer;
    }

    @Override
    public BaseQuestionCard createView(com.pelmetor.uda.report.ExerciseItem c1) {
        return c1.isPad() ? new PassageDialogueReviewRenderer() : new DialogueSelectionRenderer();
    }

    @Override
    public List getChildren() {
        return null;
    }

    /**
     * Null leaves the current answer unchanged. Any other type than ChoiceItem throws
     * IllegalArgumentException and leaves the field untouched.
     */
    @Override
    public void applyState(BaseItem item) {
        if (item != null) {
            if ((item instanceof ChoiceItem)) {
                answer = ((ChoiceItem) item);
                put("answer_local", answer.getData());
                return;
            }

            throw new IllegalArgumentException("The param 'feedback' is not AnswerSingleChoice!");
        }
    }

    /**
     * Stores the parent exercise, not a child; ChoiceExercise.loadChildList calls this with itself
     * for every question. Any other node type fails the cast with ClassCastException.
     */
    @Override
    public void addChild(Node child) {
        exercise = (com.pelmetor.uda.exercise.ChoiceExercise) child;
    }

    @Override
    public int getSeqNum() {
        // Both values read from the answer and give 0 before one exists.
        return answer == null ? 0 : answer.getSeqNum();
    }

    @Override
    public int getSeconds() {
        return answer == null ? 0 : answer.getSeconds();
    }

    @Override
    public void loadContent() {
        // Does not replace an answer that applyState already set.
        if (answer == null) {
            answer = new ChoiceItem(this);
        }
    }

    /**
     * Throws if called before loadContent or applyState; returns -1 when nothing is selected.
     */
    @Override
    public int getAnswerCount() {
        Integer code = (Integer) answer.getPayload();
        return code == null ? -1 : code;
    }

    @Override
    public BaseItem getState() {
        return getAnswer();
    }

    public List getOptions() {
        return exercise.getOptions();
    }

    /**
     * Recomputes the used flags for the answers of all sibling questions of the parent, not only
     * this one.
     */
    public void refreshOptions() {
        exercise.markSelected();
    }

    @Override
    public Node getParent() {
        return exercise;
    }
    
    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public int getStateType() {
        return 16;
    }
}
