/*
 * Reviews vocabulary with a ReviewVocabularyComponent fixed to mode 1024, using a resource loader
 * and an answer-deleting callback. The optional practice path is carried through the intent, saved
 * state and initViews navigation.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.ReviewVocabularyComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerDeleter;
import com.pelmetor.uda.question.ResourceLoader;

public class VocabularyReviewActivity extends BasePracticeActivity {

	private String practicePath;
	
	@Override
	protected ExerciseItem createPresenter() {
		// The mode is the literal 1024, the vocabulary case in the init and result screens, rather
		// than getPracticeMode.
		ReviewVocabularyComponent v = new ReviewVocabularyComponent(this,1024);
		v.setLoader(new ResourceLoader(v));
		v.setCallback(new AnswerDeleter());
		v.setController((PageStateListener)null);
		return v;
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
		// Runs after super.initViews. A null or empty path leaves the presenter without
		// navigation.
		if(!TextUtils.isEmpty(practicePath)){
			ReviewVocabularyComponent c = (ReviewVocabularyComponent) getPresenter();
			c.navigateTo(practicePath);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saved so onPrepare restores the path after recreation.
		outState.putString("_practice_path", practicePath);
	}
	
}
