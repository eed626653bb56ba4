package com.pelmetor.uda.f.question.mark;

import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.BlankFillSubjectiveView;
import com.pelmetor.uda.ui.question.DefaultQuestionCard;
import com.pelmetor.uda.ui.compositionpic.CompositionAnswerHost;
import com.pelmetor.uda.ui.passage.CorrectAndWrongRenderer;

import org.json.JSONObject;

public class ObjectiveMarkQuestion extends MarkableQuestion {
	public ObjectiveMarkQuestion() {
		super();
	}

	public ObjectiveMarkQuestion(JSONObject props) {
		super(props);
	}

	@Override
	public BaseQuestionCard createView(ExerciseItem content) {
		// The composition host is checked first, so count 11 with module tag 1024 wins even when
		// the item is a pad item.
		if (content.getCount() == 11 && getModuleTag() == 1024) {
			return new CompositionAnswerHost();
		}
		else if (content.isPad()) {
			// On a pad, module tag 1024 picks the blank-fill view and any other value picks the
			// correct/wrong renderer.
			if (getModuleTag() == 1024) {
				return new BlankFillSubjectiveView();
			}
			else {
				return new CorrectAndWrongRenderer();
			}
		}
		else {
			return new DefaultQuestionCard();
		}
	}
}
