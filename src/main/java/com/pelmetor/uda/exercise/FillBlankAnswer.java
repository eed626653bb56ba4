/*
 * Models one fill-in answer as a leaf question node with no children. It holds an optional
 * TextAnswerItem as its state and a parent that is stored through addChild. loadContent creates a
 * fresh item only when none exists. applyState replaces the item and copies its data into
 * "answer_local", so the answer reaches the JSON only by that path.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.FillBlankAnswerCard;
import com.pelmetor.uda.ui.passage.ChoiceReviewRenderer;

import java.util.List;

public class FillBlankAnswer extends BaseQuestion implements Node {

    /**
     * Answer state returned by getState; stays null until loadContent or applyState sets it.
     */
    private TextAnswerItem feedback;

    private CourseCardView parent;

    @Override
    public int getStateType() {
        return 17;
    }

    @Override
    public List getChildren() {
        return null;
    }

    @Override
    public void addChild(Node child) {
        // addChild stores the argument as this node's parent rather than as a child, replacing any
        // earlier one. The cast throws ClassCastException if the node is not a CourseCardView.
        parent = (CourseCardView) child;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public Node getParent() {
        // The stored view is cast back to Node; null passes through unchanged.
        return (Node) parent;
    }

    @Override
    public int getSeqNum() {
        // Seq num and seconds are 0 until loadContent or applyState has supplied a TextAnswerItem.
        return feedback == null ? 0 : feedback.getSeqNum();
    }

    @Override
    public int getSeconds() {
        return feedback == null ? 0 : feedback.getSeconds();
    }

    @Override
    public void loadContent() {
        // An item already supplied by applyState is kept rather than replaced with a blank one.
        if (feedback == null) {
            feedback = new TextAnswerItem(this);
        }
    }

    @Override
    public void applyState(BaseItem state) {
        // A null state is ignored, leaving both the previous feedback and "answer_local"
        // untouched.
        if (state != null) {
            // A wrong type throws before any field or JSON key changes.
            if (!(state instanceof TextAnswerItem)) {
                throw new IllegalArgumentException("The param 'feedback' is not AnswerFillBlank!");
            }
            this.feedback = (TextAnswerItem) state;
            put("answer_local", feedback.getData());
        }
    }

    @Override
    public BaseItem getState() {
        return getFeedbackFill();
    }

    public TextAnswerItem getFeedbackFill() {
        return feedback;
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem exerciseItem) {
        // A pad gets ChoiceReviewRenderer; any other device gets FillBlankAnswerCard.
        return exerciseItem.isPad() ? new ChoiceReviewRenderer() : new FillBlankAnswerCard();
    }
}
