/*
 * Fills a choice-question review screen from a BaseQuestion whose state is a MutableItem. It sets
 * the source and the stem with its hint, marks the stored answer among the options, and renders
 * the options, solution, key points and difficulty stars.
 */
package com.pelmetor.uda.ui.passage;

import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.util.AppUtils;

public class ReviewContentBinder extends ChoiceSolutionRenderer {

	@Override
	protected void bindData(Object data) {
		// The data is cast to BaseQuestion without a check, so any other type throws
		// ClassCastException here.
		BaseQuestion q = (BaseQuestion) data;
		BaseItem item = q.getState();
		// Any other state type skips binding entirely, so none of the setters below run and the
		// screen keeps its previous content.
		if (item instanceof MutableItem) {
			MutableItem qItem = (MutableItem) item;

			setSource((String) AppUtils.getSubjectType(q.getOrigins()));

			setBody(QuestionViewBinder.appendHint(q.getKindName(), q.getStem()));

			if (q.getAnswers() == null) {
				hideOptions();
				showEmptyAnswer();
			} else {

				// Stays 0, meaning no option is marked, unless the stored answer is an Integer;
				// for example, a stored 2 marks only the first option whose getSeq() is 2.
				int questionAnswer = 0;
				if (qItem.getOriginAnswer() != null
						&& qItem.getOriginAnswer() instanceof Integer) {
					questionAnswer = (Integer) qItem.getOriginAnswer();
				}
				// mark the option whose sequence number matches the stored answer
				if (questionAnswer > 0 && q.getAnswers() != null) {
					for (Object o : q.getAnswers()) {
						ChoiceOption c = (ChoiceOption) o;
						if (questionAnswer == c.getSeq()) {
							c.setAnswer(true);
							break;
						}
					}
				}

				// A null or non-Integer payload is passed on to renderOptions as -1.
				Object payload = qItem.getPayload();
				if (payload != null && payload instanceof Integer) {
					renderOptions(q.getAnswers(), (Integer) payload);
				} else {
					renderOptions(q.getAnswers(), -1);
				}

				setAnswerLetters(q.getAnswers());
			}

			renderSolution(q.getSolutions(), q.getAnalysis(), q.getKnowledgePoints());

			if (q.getRelatedKnowledges() == null) {
				showNoDetail();
			} else {
				setKeyPoints(q.getRelatedKnowledges());
			}

			// A difficulty of 0 hides the stars; otherwise it gives the number of stars.
			if (q.getDifficulty() == 0) {
				hideStars();
			} else {
				setStars(q.getDifficulty());
			}

		}

	}

}
