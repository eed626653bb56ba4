/*
 * Reading-passage card: createView binds the source, the stem and a pager for the page node, and
 * keeps the index TextView. Whenever a child page becomes visible, its position is written into
 * that view through QuestionViewBinder.
 */
package com.pelmetor.uda.ui.practice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;

public class ReadingFragment extends BaseQuestionCard {
	/**
	 * Set in createView; onChildVisibilityChanged writes into it, so createView must have run
	 * first.
	 */
	private TextView indexView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group, Object data) {
		View v = inflater.inflate(R.layout.practice_wen_reading, group, false);
		CourseCardView item = (CourseCardView) data;
		QuestionViewBinder.bindSource(v, item, getHost());
		QuestionViewBinder.bindStem(v, item.getKindName(), item.getStem());
		QuestionViewBinder.bindPager(v, getPageNode());
		indexView = (TextView) v.findViewById(R.id.view_index);
		return v;
	}

	@Override
	public void onChildVisibilityChanged(PageNode node, boolean visible) {
		// Hiding a child leaves the last shown index in place.
		if (visible) {
			QuestionViewBinder.bindQuestionIndex(indexView, getItemAs(CourseCardView.class), node);
		}
	}
}
