/*
 * Vocabulary practice built on BrushActivity, whose onCreate in the super chain keeps the screen
 * on. Its VocabularyComponent presenter takes a module id and total and master counts read before
 * super.onCreate. It also drives a two-step guide: getGuideResIds supplies placement data and
 * onStepDismissed counts dismissals. After the first dismissal the guide is forced to show again,
 * now with the second placement.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.VocabularyComponent;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerDeleter;
import com.pelmetor.uda.question.ResourceLoader;

public class VocabularyPracticeActivity extends BrushActivity {

	private int moduleId;
	private int master;
	private int total;
	/**
	 * Counts guide dismissals. 0 selects the listen-tip placement, and any higher value selects
	 * the mastery-tip one.
	 */
	private int practiceCount = 0;
	
	@Override
	protected ExerciseItem createPresenter() {
		VocabularyComponent c = new VocabularyComponent(this,getPracticeMode(),moduleId,total,master);
		c.setLoader(new ResourceLoader(c));
		c.setCallback(new AnswerDeleter());
		c.setController((PageStateListener)null);
		return c;
	}
	
	@Override
	public void onStepDismissed(int oldPager, PopupWindow oldGuide, View ancher) {
		practiceCount++;
		// Only the first dismissal re-shows the guide: a count of 1 passes, and 2 or more does
		// not.
		if(practiceCount <= 1){
			setForceGuide(true);
			showGuide();
		}
	}
	
	@Override
	protected int[] getGuideResIds(){
		// Slots as filled below are two offsets, width, height, 0, gravity and the tip string id.
		// Null is returned when the pager view is absent.
		int[] result = new int[7];
		int[] location = new int[2];
		View view = findViewById(R.id.pager);
		if(view == null){
			return null;
		}else{
			view.getLocationOnScreen(location);
			// first guide points at the listen button, later ones at the mastery mark
			if(practiceCount == 0){
				// Example: with the pager at screen (0, 400), width 1000 and height 1000, x = 1000
				// - 370 = 630 and y = 400 - 880 = -480.
				result[0] = (int) ((location[0] + view.getWidth()) - (view.getWidth() * 0.37));
				result[1] = (int) (location[1] - (view.getHeight() * 0.88));
				result[2] = view.getWidth();
				result[3] = view.getHeight();
				result[4] = 0;
				result[5] = Gravity.RIGHT | Gravity.TOP;
				result[6] = R.string.course_vocabulary_listen_tip;
			}else{
				result[0] = 50;
				result[1] = -35;
				result[2] = view.getWidth();
				result[3] = view.getHeight();
				result[4] = 0;
				result[5] = Gravity.LEFT | Gravity.BOTTOM;
				result[6] = R.string.course_vocabulary_mastery_tip;
			}
			return result;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Read before super.onCreate, so they are set if the base creation path calls
		// createPresenter.
		if(savedInstanceState != null){
			moduleId = savedInstanceState.getInt("arg_module_id");
			master = savedInstanceState.getInt("arg_master", 0);
			total = savedInstanceState.getInt("arg_total", 0);
		}else{
			moduleId = getIntent().getIntExtra("arg_module_id", 0);
			master = getIntent().getIntExtra("arg_master", 0);
			total = getIntent().getIntExtra("arg_total", 0);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putInt("arg_module_id", moduleId);
		// Saves the presenter's getPendingPath and getPath values under the master and total keys.
		// A recreated screen then starts from those values rather than the launch extras.
		outState.putInt("arg_master",((VocabularyComponent)getPresenter()).getPendingPath());
		outState.putInt("arg_total", ((VocabularyComponent)getPresenter()).getPath());
	}
	
}
