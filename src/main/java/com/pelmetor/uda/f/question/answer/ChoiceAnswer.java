/*
 * Models a choice question as a leaf node whose state is a ChoiceItem. loadContent creates a
 * default item bound to this question if none exists, applyState swaps in a supplied item and
 * records its data under answer_local, and getState, getSeqNum, getSeconds and getAnswerCount read
 * from that item. Pad items get a solution renderer view; others get a choice fragment.
 */
package com.pelmetor.uda.f.question.answer;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.answer.AnswerHolder;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.passage.SingleChoiceSolutionRenderer;
import com.pelmetor.uda.ui.practice.ChoiceFragment;

import java.util.List;

import org.json.JSONObject;

public class ChoiceAnswer extends com.pelmetor.uda.f.c.b.question.BaseQuestion
		implements AnswerHolder, Node {
	/**
	 * Set by addChild and returned by getParent, so the node last passed to addChild is what
	 * getParent reports.
	 */
	private CourseCardView feedback;
	protected ChoiceItem answer;

	public ChoiceAnswer() {
	}

	public ChoiceAnswer(JSONObject json) {
		super(json);
	}

	@Override
	public BaseQuestionCard createView(ExerciseItem content) {
		if (content.isPad()) {
			return new SingleChoiceSolutionRenderer();
		} else {
			return new ChoiceFragment();
		}
	}

	@Override
	public List getChildren() {
		return null;
	}

	@Override
	public void applyState(BaseItem item) {
		// A null item is ignored and keeps the current answer, while any type other than
		// ChoiceItem throws.
		if (item != null) {
			if (item instanceof ChoiceItem) {
				this.answer = (ChoiceItem) item;
				// 调用本地缓存练习的功能
				put("answer_local", answer.getData());
			} else {
				throw new IllegalArgumentException(
						"The param 'feedback' is not AnswerSingleChoice!");
			}
		}
	}

	@Override
	public void addChild(Node child) {
		feedback = (CourseCardView) child;
	}

	@Override
	public int getSeqNum() {
		// Sequence number and seconds read 0 until loadContent or applyState sets the answer.
		return answer == null ? 0 : answer.getSeqNum();
	}

	@Override
	public int getSeconds() {
		return answer == null ? 0 : answer.getSeconds();
	}

	@Override
	public void loadContent() {
		if (answer == null) {
			answer = new ChoiceItem(this);
		}
	}

	@Override
	public List getAnswers() {
		return getModelList("options", ChoiceOption.class);
	}

	@Override
	public int getAnswerCount() {
		// The payload is read as an Integer; a null payload gives -1.
		Integer i = (Integer) answer.getPayload();
		return i == null ? -1 : i.intValue();
	}

	@Override
	public BaseItem getState() {
		return getAnswer();
	}

	@Override
	public Node getParent() {
		return (Node) feedback;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public int getType() {
		return 16;
	}

	public ChoiceItem getAnswer() {
		return answer;
	}
}
