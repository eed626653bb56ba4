/*
 * Review screen for past answers. onPrepare reads a filter and an optional practice path from the
 * intent or from saved state. createPresenter builds a PagedListView whose AnswerMergingLoader
 * gets 20 and that filter, and initViews moves the presenter to the path when one is set.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.practice.PagedListView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.question.AnswerMergingLoader;
import com.pelmetor.uda.question.AnswerResetter;

public class HistoryReviewActivity extends BasePracticeActivity {

	private String practicePath;
	private int filter;
	
	@Override
	protected ExerciseItem createPresenter() {
		PagedListView plist = new PagedListView(this,getPracticeMode(),getPracticeType(),getSubject(),getPracticeTitle());
		plist.setLoader(new AnswerMergingLoader(plist,20,filter));
		plist.setCallback(new AnswerResetter());
		// No page state listener is set. The cast picks the PageStateListener overload of
		// setController for the null argument.
		plist.setController((PageStateListener)null);
		return plist;
	}
	
	@Override
	protected void onPrepare(Bundle savedInstanceState) {
		super.onPrepare(savedInstanceState);
		if(savedInstanceState == null){
			// A missing filter becomes 0. practicePath may be null, in which case initViews skips
			// navigation.
			filter = getIntent().getIntExtra("_filter", 0);
			practicePath = getIntent().getStringExtra("_practice_path");
		}else{
			filter = savedInstanceState.getInt("_filter", 0);
			practicePath = savedInstanceState.getString("_practice_path");
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// Runs after super.initViews, and casts getPresenter to PagedListView to match what
		// createPresenter returns.
		if(!TextUtils.isEmpty(practicePath)){
			PagedListView plist = (PagedListView) getPresenter();
			plist.navigateTo(practicePath);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Both values are saved so onPrepare can restore them instead of rereading the intent.
		outState.putString("_practice_path", practicePath);
		outState.putInt("_filter", filter);
	}
	
}
