package com.pelmetor.uda.ui.question;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.exercise.Word;

/**
 * Phone card of one vocabulary word: the word, its phonetic symbol and its explanation. The
 * student grades the word with the buttons of the vocabulary screen.
 */
public class WordCard extends BaseQuestionCard {

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Object data) {
		View v = inflater.inflate(R.layout.practice_word_card, container, false);
		// data must be a Word; any other type fails the cast.
		Word word = (Word) data;
		((TextView) v.findViewById(R.id.word)).setText(word.getWord());
		TextView symbolView = (TextView) v.findViewById(R.id.symbol);
		// A missing or empty phonetic symbol hides its line instead of leaving a blank row.
		if (TextUtils.isEmpty(word.getSymbol())) {
			symbolView.setVisibility(View.GONE);
		} else {
			symbolView.setText(word.getSymbol());
		}
		((TextView) v.findViewById(R.id.explanation)).setText(word.getExplanation());
		return v;
	}
}
