/*
 * Challenge practice screen whose presenter carries a lives count. The count starts at 3 on a
 * fresh launch and is restored from the "_blood" key after recreation. On save it is written back
 * from the presenter's getLives(), so lives lost survive recreation.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.component.pager.TimingTracker;
import com.pelmetor.uda.component.practice.ChallengePractice;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerResetter;
import com.pelmetor.uda.question.SubjectQuestionLoader;

public class ChallengeActivity extends BasePracticeActivity {

	/**
	 * Starting lives for ChallengePractice, read only in createPresenter. It depends on onPrepare
	 * having set it; otherwise the int default of 0 is used.
	 */
	private int blood;
	
	@Override
	protected ExerciseItem createPresenter() {
		ChallengePractice practice = new ChallengePractice(this,getPracticeMode(),getPracticeType(),getSubject(),getPracticeTitle(),blood);
		practice.setLoader(new SubjectQuestionLoader(practice));
		practice.setCallback(new AnswerResetter());
		practice.setController(new TimingTracker(getHandler(),1000));
		return practice;
	}
	
	@Override
	protected void onPrepare(Bundle savedInstanceState) {
		super.onPrepare(savedInstanceState);
		if(savedInstanceState == null){
			blood = 3;
		}else{
			blood = savedInstanceState.getInt("_blood",blood);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saves the presenter's live count, not the blood field, because the shown code never
		// updates the field after onPrepare.
		outState.putInt("_blood", ((ChallengePractice)getPresenter()).getLives());
	}

}
