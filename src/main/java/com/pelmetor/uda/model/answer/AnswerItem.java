/*
 * Reads the answer_text field of its JSON props, either as a string list or as a single string.
 */
package com.pelmetor.uda.model.answer;

import com.pelmetor.uda.course.JsonModel;

import java.util.List;

public class AnswerItem extends JsonModel {
	public List getAnswerTexts() {
		return getStringList("answer_text");
	}

	public String getAnswerText() {
		return getString("answer_text");
	}
}
