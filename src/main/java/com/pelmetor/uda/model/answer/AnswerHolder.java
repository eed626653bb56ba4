/*
 * Contract for objects that expose a list of answers and its count.
 */
package com.pelmetor.uda.model.answer;

import java.util.List;

public interface AnswerHolder {
	public List getAnswers();

	public int getAnswerCount();
}
