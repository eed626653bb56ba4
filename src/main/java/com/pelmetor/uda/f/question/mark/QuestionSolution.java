/*
 * Reads a solution's text, its analyses, which are cached after the first parse, and its answer
 * items, which are parsed again on every getAnswers call.
 */
package com.pelmetor.uda.f.question.mark;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.answer.AnswerItem;

import java.util.List;

public class QuestionSolution extends JsonModel {
	private List analyses;

	public String getSolutionText() {
		return getString("solution_text");
	}

	public List getAnalyses() {
		if (analyses == null) {
			analyses = getModelList("analyses", QuestionAnalysis.class);
		}
		return analyses;
	}

	public List getAnswers() {
		return getModelList("answers", AnswerItem.class);
	}
}
