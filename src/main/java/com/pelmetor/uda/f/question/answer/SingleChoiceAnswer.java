/*
 * Adds nothing to ChoiceAnswer; both constructors pass straight through to it.
 */
package com.pelmetor.uda.f.question.answer;

import org.json.JSONObject;

public class SingleChoiceAnswer extends ChoiceAnswer {

	public SingleChoiceAnswer() {
	}

	public SingleChoiceAnswer(JSONObject json) {
		super(json);
	}
	
}
