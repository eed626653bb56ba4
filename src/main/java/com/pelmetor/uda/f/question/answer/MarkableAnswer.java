package com.pelmetor.uda.f.question.answer;

import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.BlankFillSubjectiveView;
import com.pelmetor.uda.ui.compositionpic.CompositionAnswerHost;
import com.pelmetor.uda.ui.passage.ReviewCorrectWrongFragment;
import com.pelmetor.uda.ui.practice.NonChoiceFragment;

import org.json.JSONObject;

/**
 * Same state rules as MarkableQuestion, but it extends BaseQuestion directly, so it has no share
 * URL from ShareableQuestion.
 */
public class MarkableAnswer extends
		com.pelmetor.uda.f.c.b.question.BaseQuestion {
	private TrueFalseItem markResult;
	private QuestionDetail answer;

	public MarkableAnswer(JSONObject props) {
		super(props);
	}

	@Override
	public BaseQuestionCard createView(ExerciseItem content) {
		// A count of 11 with module tag 1024 takes priority over the pad check.
		if (content.getCount() == 11
				&& getModuleTag() == 1024) {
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

	@Override
	public void applyState(BaseItem item) {
		if (item != null) {
			if (item instanceof TrueFalseItem) {
				this.markResult = (TrueFalseItem) item;
				// 调用本地缓存练习的功能
				put("mark_result_local", markResult.getData());
			} else if (item instanceof QuestionDetail) {
				this.answer = (QuestionDetail) item;
				// 调用本地缓存练习的功能
				put("answer_local", answer.getData());
			} else {
				throw new IllegalArgumentException(
						"The param 'feedback' is not MarkResultCommon!");
			}
		}
	}

	@Override
	public int getSeqNum() {
		// The mark result is preferred, then the answer, then 0, whatever the module tag.
		return this.markResult != null ? this.markResult.getSeqNum()
				: (this.answer != null ? this.answer.getSeqNum() : 0);
	}

	@Override
	public int getSeconds() {
		// Seconds are read only from the state that matches the module tag; a mismatched applied
		// state gives 0.
		if (getModuleTag() == 1024) {
			if (this.answer != null) {
				return this.answer.getSeconds();
			}
		} else if (this.markResult != null) {
			return this.markResult.getSeconds();
		}
		return 0;
	}

	@Override
	public void loadContent() {
		// Creates only the state that the module tag selects, and leaves an existing one in place.
		if (getModuleTag() == 1024) {
			if (this.answer == null) {
				this.answer = new QuestionDetail(this);
			}
		} else if (this.markResult == null) {
			this.markResult = TrueFalseItem.fromItem(this);
		}
	}

	@Override
	public BaseItem getState() {
		if (getModuleTag() == 1024) {
			return this.answer;
		} else {
			return this.markResult;
		}
	}

	@Override
	public int getType() {
		if (getModuleTag() == 1024) {
			return 19;
		} else {
			return 18;
		}
	}
}
