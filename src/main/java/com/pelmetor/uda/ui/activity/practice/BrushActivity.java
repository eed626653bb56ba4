/*
 * Practice screen that keeps the display on and builds a BrushPractice presenter. The presenter is
 * wired with a batch question loader, an answer-resetting callback and a timing tracker on the
 * activity handler with 1000.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.view.WindowManager;

import com.pelmetor.uda.component.pager.TimingTracker;
import com.pelmetor.uda.component.practice.BrushPractice;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.BatchQuestionLoader;

public class BrushActivity extends BasePracticeActivity {

	@Override
	protected ExerciseItem createPresenter() {
		BrushPractice practice = new BrushPractice(this,getPracticeMode(),getPracticeType(),getSubject(),getPracticeTitle());
		// The loader takes the practice itself, so it can only be created after the practice
		// exists.
		practice.setLoader(new BatchQuestionLoader(practice));
		practice.setCallback(new AnswerResetter());
		practice.setController(new TimingTracker(getHandler(),1000));
		return practice;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The keep-screen-on flag is added before super.onCreate, so the window has it before the
		// base class builds the screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
	}
	
}
