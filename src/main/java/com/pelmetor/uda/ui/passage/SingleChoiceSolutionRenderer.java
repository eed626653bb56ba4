/*
 * Fills the choice solution card from a BaseQuestion through the parent's helpers, in this order:
 * source, body, options with answer letters, solution steps, knowledge tips and difficulty stars.
 */
package com.pelmetor.uda.ui.passage;

import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;

public class SingleChoiceSolutionRenderer extends ChoiceSolutionRenderer {

    @Override
    protected void bindData(Object obj) {
        BaseQuestion question = (BaseQuestion) obj;
        if (question.getOrigins() == null) {
            hideSource();
        } else {
            setSource(question.getOrigins().toString());
        }
        setBody(question.getStem());
        if (question.getAnswers() == null) {
            hideOptions();
            showEmptyAnswer();
        } else {
            // A null state returns at once, so the solution, knowledge tips and stars are never
            // set.
            MutableItem answerItem = (MutableItem) question.getState();
            if (answerItem == null) {
                return;
            }
            Object payload = answerItem.getPayload();
            // A null or negative payload passes -1 as the chosen seq. A payload that is not an
            // Integer draws no options but still sets the answer letters.
            if (payload == null) {
                renderOptions(question.getAnswers(), -1);
            } else if (payload instanceof Integer) {
                Integer answerIndex = (Integer) payload;
                if (answerIndex.intValue() < 0) {
                    renderOptions(question.getAnswers(), -1);
                } else {
                    renderOptions(question.getAnswers(), answerIndex.intValue());
                }
            }
            setAnswerLetters(question.getAnswers());
        }
        renderSolution(question.getSolutions(), question.getAnalysis(), question.getKnowledgePoints());
        // A null related-knowledge list hides the tips; an empty one is hidden by setKeyPoints.
        if (question.getRelatedKnowledges() == null) {
            showNoDetail();
        } else {
            setKeyPoints(question.getRelatedKnowledges());
        }
        // A difficulty of 0 hides the stars; any other value shows that many.
        if (question.getDifficulty() == 0) {
            hideStars();
        } else {
            setStars(question.getDifficulty());
        }
    }
}
