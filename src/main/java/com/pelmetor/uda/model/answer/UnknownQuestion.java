package com.pelmetor.uda.model.answer;

import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;

import org.json.JSONObject;

/**
 * Fallback for any kind the factory does not map; it holds no state and reports zero seconds,
 * sequence number and state type.
 */
public class UnknownQuestion extends BaseQuestion {
	public UnknownQuestion(JSONObject json) {
		super(json);
	}

	@Override
	public void applyState(BaseItem item) {
	}

	@Override
	public int getSeqNum() {
		return 0;
	}

	@Override
	public int getStateType() {
		return 0;
	}

	@Override
	public int getSeconds() {
		return 0;
	}

	@Override
	public BaseItem getState() {
		// Callers must handle a null state for this type.
		return null;
	}

	@Override
	public void loadContent() {
	}
}
