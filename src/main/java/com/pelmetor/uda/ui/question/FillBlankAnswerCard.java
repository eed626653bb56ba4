/*
 * Builds the card for one blank question. It inflates the layout, binds the source and the stem,
 * refills the text field from any stored payload, and then records the full text as the question's
 * answer on every edit before calling postUpdate. release detaches the watcher before it drops the
 * question.
 */
package com.pelmetor.uda.ui.question;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

/**
 * Phone card of one blank: the stem and a text field; what the student types is saved as the
 * blank's answer.
 */
public class FillBlankAnswerCard extends BaseQuestionCard implements TextWatcher {
	private CourseCardView question;
	private EditText answerInput;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Object data) {
		View v = inflater.inflate(R.layout.practice_blank_answer, container, false);
		question = (CourseCardView) data;
		QuestionViewBinder.bindSource(v, question, getHost());
		QuestionViewBinder.bindStem(v, question.getKindName(), question.getStem());

		answerInput = (EditText) v.findViewById(R.id.answer_input);
		// An answer given before is shown again.
		BaseItem state = question.getState();
		if (state instanceof MutableItem && ((MutableItem) state).getPayload() != null) {
			answerInput.setText(((MutableItem) state).getPayload().toString());
		}
		// The watcher is registered only after the restored text is set, so showing a stored
		// answer is not recorded again as a new edit.
		answerInput.addTextChangedListener(this);
		return v;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit, so the stored answer is always the whole current text, keyed
		// by the question id.
		QuestionViewBinder.setTextAnswer(this, s.toString(), question.getId());
		postUpdate(0L);
	}

	@Override
	public void release() {
		// The watcher is removed first because afterTextChanged reads question; an edit arriving
		// after question is nulled would otherwise throw.
		if (answerInput != null) {
			answerInput.removeTextChangedListener(this);
			answerInput = null;
		}
		question = null;
		super.release();
	}
}
