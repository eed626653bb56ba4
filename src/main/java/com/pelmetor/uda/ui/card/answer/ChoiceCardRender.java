/*
 * Builds a question card from a ProgressCardView. Content and title are shown through the app's
 * rich-text config, and the mark group is bound unless the mode hides the answer area. Checking a
 * mark stores the chosen id through QuestionViewBinder and posts a card update with no delay.
 */
package com.pelmetor.uda.ui.card.answer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;

/**
 * Card for a marked question: renders content and title as rich text and records the chosen mark.
 */
public class ChoiceCardRender extends BaseQuestionCard implements RadioGroup.OnCheckedChangeListener{

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Object data) {
		View rootView = inflater.inflate(R.layout.al_card, container, false);
		TextView content = (TextView)rootView.findViewById(R.id.content);
		
		TextView title = (TextView)rootView.findViewById(R.id.title);
		
		// The cast assumes data is a ProgressCardView; any other object throws ClassCastException
		// here.
		ProgressCardView question = (ProgressCardView)data;
		UdaApplication.getInstance().getRichTextConfig().display(content, question.getContent());
		UdaApplication.getInstance().getRichTextConfig().display(title, question.getTitle());
		// Modes 100003, 100005 and 100006 hide the answer area and bind no mark group here; any
		// other mode binds the group with this card as its change listener.
		switch (getMode()) {
		case 100003:
		case 100005:
		case 100006:{
			rootView.findViewById(R.id.answer).setVisibility(View.GONE);
			break;
		}
		default: {
			QuestionViewBinder.bindMarkGroup(rootView,question, this, true);
		}
		
		}
		return rootView;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		QuestionViewBinder.setMarkAnswer(this, arg1);
		postUpdate(0L);
	}
}
