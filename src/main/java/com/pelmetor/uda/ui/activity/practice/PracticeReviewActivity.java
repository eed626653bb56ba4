/*
 * Reviews a finished practice. The practice path comes from the intent on launch or from saved
 * state after recreation. The presenter is a PracticeReviewComponent with a batch loader, an
 * answer-resetting callback and no page state listener. initViews moves it to the path when the
 * path is non-empty.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.PracticeReviewComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.BatchQuestionLoader;

public class PracticeReviewActivity extends BasePracticeActivity {

	private String practicePath;
	
	@Override
	protected ExerciseItem createPresenter() {
		// No practice type is given, unlike the practice screens.
		PracticeReviewComponent component = new PracticeReviewComponent(this,getPracticeMode(),getSubject(),getPracticeTitle());
		component.setLoader(new BatchQuestionLoader(component));
		component.setCallback(new AnswerResetter());
		// The null cast picks the PageStateListener overload of setController.
		component.setController((PageStateListener)null);
		return component;
	}

	@Override
	protected void onPrepare(Bundle savedInstanceState) {
		super.onPrepare(savedInstanceState);
		if(savedInstanceState == null){
			practicePath = getIntent().getStringExtra("_practice_path");
		}else{
			practicePath = savedInstanceState.getString("_practice_path");
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// Runs after super.initViews, and a null or empty path skips navigation.
		if(!TextUtils.isEmpty(practicePath)){
			PracticeReviewComponent c = (PracticeReviewComponent) getPresenter();
			c.navigateTo(practicePath);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saved so onPrepare can restore the path without the intent.
		outState.putString("_practice_path", practicePath);
	}
	
	
}
