/*
 * Picks the view for a markable subjective question; all state handling comes from
 * MarkableQuestion.
 */
package com.pelmetor.uda.f.question.mark;

import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.BlankFillSubjectiveView;
import com.pelmetor.uda.ui.compositionpic.CompositionAnswerHost;
import com.pelmetor.uda.ui.passage.ReviewCorrectWrongFragment;
import com.pelmetor.uda.ui.practice.NonChoiceFragment;

import org.json.JSONObject;

public class SubjectiveMarkQuestion extends MarkableQuestion {
	public SubjectiveMarkQuestion() {
		super();
	}

	public SubjectiveMarkQuestion(JSONObject props) {
		super(props);
	}

	@Override
	public BaseQuestionCard createView(ExerciseItem content) {
		// This check runs before the pad check, so count 11 with module tag 1024 gets the
		// composition host even on pads, while a pad item with count 5 and tag 1024 falls through
		// to the blank-fill view.
		if (content.getCount() == 11 && getModuleTag() == 1024) {
			return new CompositionAnswerHost();
		} else if (content.isPad()) {
			if (getModuleTag() == 1024) {
				return new BlankFillSubjectiveView();
			} else {
				return new ReviewCorrectWrongFragment();
			}
		} else {
			return new NonChoiceFragment();
		}
	}
}
