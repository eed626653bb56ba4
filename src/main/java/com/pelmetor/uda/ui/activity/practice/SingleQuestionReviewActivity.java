/*
 * Reviews a single question. The index from the intent or from saved state feeds both an
 * IndexedQuestionLoader and an ExerciseAnswerSubmitter on a PracticeReviewComponent with no page
 * state listener. createPresenter reads index, so it depends on onPrepare having set it first.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.PracticeReviewComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.ExerciseAnswerSubmitter;
import com.pelmetor.uda.question.IndexedQuestionLoader;

public class SingleQuestionReviewActivity extends BasePracticeActivity {

	private int index;
	
	@Override
	protected ExerciseItem createPresenter() {
		PracticeReviewComponent c = new PracticeReviewComponent(this,getPracticeMode(),getSubject(),getPracticeTitle());
		c.setLoader(new IndexedQuestionLoader(c,index));
		c.setCallback(new ExerciseAnswerSubmitter(index,c));
		c.setController((PageStateListener)null);
		return c;
	}

	@Override
	protected void onPrepare(Bundle savedInstanceState) {
		super.onPrepare(savedInstanceState);
		if(savedInstanceState != null){
			// Both paths yield 0 when the value is absent: getInt with no default and the intent
			// default of 0.
			index = savedInstanceState.getInt("_index");
		}else{
			index = getIntent().getIntExtra("_index",0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putInt("_index", index);
	}
	
}
