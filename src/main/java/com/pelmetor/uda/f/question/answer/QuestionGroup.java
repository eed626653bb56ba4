/*
 * Groups a list of choice questions behind a reading view and reports type 16.
 */
package com.pelmetor.uda.f.question.answer;

import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.practice.ReadingFragment;

import java.util.List;

import org.json.JSONObject;

public class QuestionGroup extends CompositeQuestion {
	private List questions;

	public QuestionGroup(JSONObject props) {
		super(props);
	}

	@Override
	public BaseQuestionCard createView(ExerciseItem content) {
		return new ReadingFragment();
	}

	@Override
	public int getType() {
		return 16;
	}

	@Override
	public List loadChildList() {
		// The children are parsed from the questions array and attached to this group only on the
		// first call; later calls return the cached list.
		if (questions == null) {
			questions = getModelList("questions", ChoiceAnswer.class);
			// 为了处理数据方便, 赋值给孩子节点
			attachAnswers(this, questions);
		}
		return questions;
	}
}
