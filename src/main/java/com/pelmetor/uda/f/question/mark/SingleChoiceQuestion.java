/*
 * Models a shareable single-choice question whose only state is a ChoiceItem. loadContent creates
 * one bound to this question if none exists, applyState swaps in a supplied one and records its
 * data under answer_local, and the accessors read from it. Pad items get a review binder view;
 * others get a choice fragment.
 */
package com.pelmetor.uda.f.question.mark;

import android.annotation.SuppressLint;

import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.answer.AnswerHolder;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.passage.ReviewContentBinder;
import com.pelmetor.uda.ui.practice.ChoiceFragment;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SingleChoiceQuestion extends ShareableQuestion implements
		AnswerHolder {
	/**
	 * Maps 1-based positions to capital letters, so 1 gives 'A' and 3 gives 'C'; it is filled once
	 * when the class loads.
	 */
	@SuppressLint("UseSparseArrays")
	static final HashMap<Integer, Character> letters = new HashMap<Integer, Character>();
	static {
		for (char i = 'A'; i < 'Z'; i++) {
			letters.put(i - 'A' + 1, i);
		}
	}

	private ChoiceItem answer;

	public SingleChoiceQuestion() {
		super();
	}

	public SingleChoiceQuestion(JSONObject obj) {
		super(obj);
	}

	@Override
	public BaseQuestionCard createView(ExerciseItem content) {
		if (content.isPad()) {
			return new ReviewContentBinder();
		} else {
			return new ChoiceFragment();
		}
	}

	@Override
	public void applyState(BaseItem feedback) {
		// A null item leaves the current answer untouched, while any type other than ChoiceItem
		// throws.
		if (feedback != null) {
			if (feedback instanceof ChoiceItem) {
				this.answer = (ChoiceItem) feedback;
				// 调用本地缓存练习的功能
				put("answer_local", answer.getData());
			} else {
				throw new IllegalArgumentException(
						"The param 'feedback' is not AnswerSingleChoice!");
			}
		}
	}

	@Override
	public int getSeqNum() {
		// Before any state is applied or loaded, the sequence number and seconds both read as 0.
		if (this.answer == null) {
			return 0;
		}
		return this.answer.getSeqNum();
	}

	@Override
	public int getSeconds() {
		if (this.answer == null) {
			return 0;
		}
		return this.answer.getSeconds();
	}

	@Override
	public void loadContent() {
		// Keeps an applied answer, so calling this after applyState does not reset it.
		if (this.answer == null) {
			this.answer = new ChoiceItem(this);
		}
	}

	@Override
	public List getAnswers() {
		// Options come from the options array and are parsed again on each call.
		return getModelList("options", ChoiceOption.class);
	}

	@Override
	public int getAnswerCount() {
		// Returns -1 when there is no answer or no answer value yet.
		return this.answer == null || this.answer.getPayload() == null ? -1
				: ((Integer) this.answer.getPayload()).intValue();
	}

	@Override
	public BaseItem getState() {
		return this.answer;
	}

	@Override
	public int getType() {
		return 16;
	}
}
