/*
 * Checks a free-text answer against the accepted answers, ignoring surrounding spaces and runs of
 * inner spaces.
 */
package com.pelmetor.uda.model.course.impl.answer.item;

import android.text.TextUtils;

import com.pelmetor.uda.model.question.base.AnswerQuestionBase;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

import java.util.List;

public class TextAnswerItem extends AnswerQuestionBase {
	public TextAnswerItem() {}
	public TextAnswerItem(ItemCardView item) {
		super(item);
	}
	@Override
	public CharSequence getLabel() {
		// The payload must be a CharSequence or the cast throws.
		return (CharSequence) getPayload();
	}
	@Override
	public boolean isEnabled() {
		String text = (String) getPayload();
		if(text==null) {
			return false;
		}
		
		if(TextUtils.isEmpty(text.trim())) {
			return false;
		}
		
		// compare with runs of spaces collapsed to one
		text = text.trim().replaceAll("[ ]+", " ");
		// Each accepted answer is normalized the same way, so " a   b " becomes "a b". An empty
		// accepted answer reached before any match makes the result false.
		List<String> answers = getOriginAnswers();
		if(answers!=null) {
			for(String answer : answers) {
				if(TextUtils.isEmpty(answer)) {
					return false;
				}
				
				answer = answer.trim().replaceAll("[ ]+", " ");
				if(text.equals(answer)) {
					return true;
				}
			}
		}
		
		return false;
	}

}
