/*
 * Reads a true/false result from the "results" string and reports whether it was chosen and
 * whether it is locked.
 */
package com.pelmetor.uda.model.course.impl.answer.result;

import android.text.TextUtils;

import com.pelmetor.uda.model.question.base.ResultBase;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

public class TrueFalseItem extends ResultBase {
	public TrueFalseItem() {}
	public TrueFalseItem(ItemCardView item) {
		super(item);
	}
	public static TrueFalseItem fromItem(ItemCardView item) {
		return new TrueFalseItem(item);
	}
	@Override
	public Object getValue() {
		// No value is sent for this item; getOption exposes the raw results string instead.
		return null;
	}
	
	// "1" means false, "2" means true, anything else is unanswered
	@Override
	public Boolean isChosen() {
		final String results = getResults();
		return "1".equals(results)?Boolean.valueOf(false):("2".equals(results)?Boolean.valueOf(true):null);
	}
	
	public String getResults() {
		return getString("results");
	}
	
	@Override
	public boolean isLocked() {
		// Locked only when results is "2". Empty, null or "1" leave it unlocked.
		return TextUtils.isEmpty(getResults())?false:getResults().equals("2");
	}
	@Override
	public Object getOption() {
		return getResults();
	}

}
