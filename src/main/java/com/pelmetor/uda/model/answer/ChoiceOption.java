/*
 * One choice option backed by JSON props: its text, its sequence number and whether it is the
 * correct answer.
 */
package com.pelmetor.uda.model.answer;

import android.text.TextUtils;

import com.pelmetor.uda.course.JsonModel;

public class ChoiceOption extends JsonModel {
	public String getOptionText() {
		String optionText = getString("option_text");
		// Falls back to the text key when option_text is null or empty.
		if (TextUtils.isEmpty(optionText)) {
			return getString("text");
		} else {
			return optionText;
		}
	}

	public void setAnswer(boolean bool) {
		put("is_answer", bool);
	}

	public int getSeq() {
		return getInt("seq");
	}

	public boolean isAnswer() {
		return getBoolean("is_answer");
	}
}
