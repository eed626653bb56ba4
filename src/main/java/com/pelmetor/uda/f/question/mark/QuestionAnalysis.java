/*
 * Reads an analysis from JSON: its text, plus knowledge and method name lists that are each parsed
 * once on first request and then cached in a field.
 */
package com.pelmetor.uda.f.question.mark;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.answer.NameHolder;
import com.pelmetor.uda.model.answer.NamedItem;

import java.util.List;

public class QuestionAnalysis extends JsonModel {
	private List knowledges;
	private List methods;

	public String getAnalysisText() {
		return getString("analysis_text");
	}

	public List getKnowledges() {
		if (knowledges == null) {
			knowledges = getModelList("knowledges", NamedItem.class);
		}
		return knowledges;
	}

	public List getMethods() {
		if (methods == null) {
			methods = getModelList("methods", NameHolder.class);
		}
		return methods;
	}
}
