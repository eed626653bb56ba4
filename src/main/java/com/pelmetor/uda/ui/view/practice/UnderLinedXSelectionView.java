/*
 * Selection list whose option rows are UnderLinedOptionView items, with a fixed starting count and
 * a way to underline options already used. The base constructor's applyStyle call reaches the
 * override here, so seven rows are inflated from the underline layout before any caller sets a
 * count.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.exercise.ExerciseOption;

import java.util.List;

public class UnderLinedXSelectionView extends XSelectionView {

	public UnderLinedXSelectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnderLinedXSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnderLinedXSelectionView(Context context) {
		super(context);
	}

	@Override
	protected void applyStyle() {
		// Replaces any count read from attributes before the base style is applied.
		optionCount = 7;
		super.applyStyle();
	}

	public void updateLineStyles(List options) {
		// Pairs row i with options entry i, so options must hold at least as many ExerciseOption
		// entries as there are rows; used options get the line and the lighter text color.
		int size = optionViews.size();
		for (int i = 0; i < size; i++) {
			UnderLinedOptionView optionView = (UnderLinedOptionView) optionViews
					.get(i);
			ExerciseOption option = (ExerciseOption) options.get(i);
			if (option.isUsed()) {
				optionView.setDrawLine(true);
				optionView.setTextColor(getResources().getColor(R.color.text_gray_light));
			} else {
				optionView.setDrawLine(false);
				optionView.setTextColor(getResources().getColor(R.color.main_text_color));
			}
		}

	}

	@Override
	public void setOptionCount(int count) {
		if (optionCount == count && optionViews.size() != 0) {
			clearSelection();
		} else {
			optionCount = count;
			removeAllViews();
			optionViews.clear();
			for (int i = 0; i < optionCount; i++) {
				// Same rebuild as the base method but with the underline item layout, whose root
				// must be an UnderLinedOptionView for the cast in updateLineStyles.
				LayoutInflater.from(getContext()).inflate(R.layout.item_option_under_line, this, true);

				View newOption = getChildAt(i);
				optionViews.add(newOption);
				newOption.setOnClickListener(this);
			}

		}
	}
}
