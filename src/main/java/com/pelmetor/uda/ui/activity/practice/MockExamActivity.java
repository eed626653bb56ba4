/*
 * Mock exam screen that keeps the display on and uses a PagedListLoader presenter, held through
 * its FavoritePage type. It is wired with a batch question loader, an answer-resetting callback
 * and a timing tracker on the activity handler with 1000.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.view.WindowManager;

import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.TimingTracker;
import com.pelmetor.uda.component.practice.PagedListLoader;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.BatchQuestionLoader;

public class MockExamActivity extends BasePracticeActivity {

	@Override
	protected ExerciseItem createPresenter() {
		FavoritePage loader = new PagedListLoader(this,getPracticeMode(),getPracticeType(),getSubject(),getPracticeTitle());
		loader.setLoader(new BatchQuestionLoader(loader));
		loader.setCallback(new AnswerResetter());
		loader.setController(new TimingTracker(getHandler(),1000));
		return loader;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// As in BrushActivity, the flag goes on before super.onCreate.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
	}

}
