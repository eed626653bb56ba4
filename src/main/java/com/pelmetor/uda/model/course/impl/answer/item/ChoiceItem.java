/*
 * Shows the text of the chosen option of a choice question, where the payload holds the chosen
 * option's sequence number.
 */
package com.pelmetor.uda.model.course.impl.answer.item;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.model.question.base.AnswerQuestionBase;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.exercise.ChoiceQuestion;

import java.util.List;

public class ChoiceItem extends AnswerQuestionBase {
	public ChoiceItem() {}
	public ChoiceItem(ItemCardView item) {
		super(item);
	}
	@Override
	public CharSequence getLabel() {
		// The payload must be an Integer or the cast throws. Null is returned when the payload or
		// question is missing, or when no option matches.
		Integer answer = (Integer) getPayload();
		if(answer==null) {
			return null;
		}
		
		if(question==null) {
			return null;
		}
		
		// A ChoiceQuestion supplies its own option list in place of getAnswers. The first option
		// whose seq equals the payload is rendered as rich text.
		List<ChoiceOption> options = question.getAnswers();
		if(question instanceof ChoiceQuestion) {
			options = ((ChoiceQuestion)question).getOptions();
		}
		
		if(options!=null&&options.size()>0) {
			for(ChoiceOption tmp : options) {
				if(tmp.getSeq()==answer) {
					return UdaApplication.getInstance().getRichTextConfig().parseString(tmp.getOptionText());
				}
			}
		}
		
		return null;
	}
	@Override
	public boolean isEnabled() {
		return getPayload()==getOriginAnswer();
	}
}
