/*
 * Single-method contract that turns an ExerciseItem into a BaseQuestionCard view.
 */
package com.pelmetor.uda.f.c.mapping;

import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

public interface ItemViewFactory {
	BaseQuestionCard createView(ExerciseItem item);
}
