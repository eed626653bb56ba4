/*
 * Fallback question card whose layout title shows the kind, id and kind name, so kind 7, id 42 and
 * name "X" give "[7,42]X". For a CompositeQuestion, the card's own ItemPage builds a pager adapter
 * with one page per child, and the pager is registered on that page. Any other question hides the
 * pager. The lifecycle overrides only pass through to BaseQuestionCard.
 */
package com.pelmetor.uda.ui.question;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

import java.util.List;

public class UndevelopedQuestionView extends BaseQuestionCard {
	@Override
	public View createContent(LayoutInflater inflater, ViewGroup parent,
			Object data) {
		View view = inflater.inflate(R.layout.practice_question_not_develop,
				parent, false);
		
		ItemCardView cc = (ItemCardView) data;
		((TextView)view.findViewById(R.id.title)).setText(String.format("[%d,%d]%s", cc.getKind(), cc.getId(), cc.getKindName()));
		
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		if(cc instanceof CompositeQuestion){
			List<ItemCardView> views= ((CompositeQuestion)cc).getChildren();
			int size = views.size();
			ItemPage dp = getPage();

	        PagerAdapter pa = dp.createAdapter(dp, size, false);
	        pager.setAdapter(pa);
	        
	        dp.setPager(pager);
		}else{
			pager.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onReset() {
		super.onReset();
	}

	@Override
	public void onChildVisibilityChanged(PageNode pn, boolean visible) {
		super.onChildVisibilityChanged(pn, visible);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onInit() {
		super.onInit();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
