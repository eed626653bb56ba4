package com.pelmetor.uda.f.question.mark;

import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;

import org.json.JSONObject;

/**
 * Module tag 1024 switches every accessor to the QuestionDetail answer; any other value uses the
 * TrueFalseItem mark result.
 */
public abstract class MarkableQuestion extends ShareableQuestion {
	private TrueFalseItem markResult;
	private QuestionDetail answer;

	public MarkableQuestion() {
		super();
	}

	public MarkableQuestion(JSONObject props) {
		super(props);
	}

	@Override
	public void applyState(BaseItem feedback) {
		// Either state type can be applied whatever the tag, but only the one that matches the
		// module tag is returned by getState and getSeconds.
		if (feedback != null) {
			if (feedback instanceof TrueFalseItem) {
				this.markResult = (TrueFalseItem) feedback;
				// 调用本地缓存练习的功能
				put("mark_result_local", markResult.getData());
			} else if (feedback instanceof QuestionDetail) {
				this.answer = (QuestionDetail) feedback;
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
		if (this.markResult == null && this.answer == null) {
			return 0;
		} else {
			// The mark result wins over the answer when both are set, whatever the module tag.
			return this.markResult != null ? this.markResult.getSeqNum()
					: this.answer.getSeqNum();
		}
	}

	@Override
	public int getSeconds() {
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
			// Module tag 1024 gives type 19; anything else gives 18.
			return 19;
		} else {
			return 18;
		}
	}
}
