/*
 * Builds a mark-result record from a wrapped item. onParsed restores a saved mark_result_local
 * object if there is one. Otherwise it copies the props of the item's selectable state, or of a
 * new TrueFalseItem seeded from the item when it has no state. getHint returns text describing the
 * item only when its state is a selectable one with a non-empty option, or is neither mutable nor
 * selectable.
 */
package com.pelmetor.uda.model.question.base;

import android.text.TextUtils;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.item.SelectableItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.model.question.ItemWrapper;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;

import org.json.JSONObject;

/**
 * for mark result
 * */
public abstract class ResultBase extends ItemWrapper implements SelectableItem {
	public ResultBase() {
	}

	public ResultBase(ItemCardView item) {
		super(item);
	}

	@Override
	protected void onParsed() {
		if (item == null) {
			return;
		}

		final String KEY_LOCK_STATE = "mark_result_local";
		// The cast needs every wrapped item to be a JsonModel; otherwise a ClassCastException is
		// thrown, which ItemWrapper catches.
		JsonModel putItem = (JsonModel) item;
		// A stored local result takes precedence over the live state and ends parsing.
		if (putItem.has(KEY_LOCK_STATE)) {
			setProps(putItem.getJsonObject(KEY_LOCK_STATE));
			return;
		}

		BaseItem mi = item.getState();
		SelectableItem si;
		// With no stored state, a fresh TrueFalseItem is seeded from the item's getters; a
		// non-selectable state leaves the props unset.
		if (mi == null) {
			si = new TrueFalseItem();
			si.setId(item.getId());
			si.setKind(item.getKind());
			si.setSeqNum(item.getSeqNum());
			si.setSeconds(item.getSeconds());
		} else if (mi instanceof SelectableItem) {
			si = (SelectableItem) mi;
		} else {
			return;
		}

		// getData of the chosen state must return a JSONObject for this cast to succeed.
		setProps((JSONObject) si.getData());
	}

	@Override
	public int getId() {
		return getInt("id");
	}

	@Override
	public void setId(int id) {
		put("id", id);
	}

	@Override
	public void setKind(int kind) {
		put("kind", kind);
	}

	@Override
	public int getSeqNum() {
		return getInt("seq_num");
	}

	@Override
	public int getSeconds() {
		return getInt("seconds");
	}

	@Override
	public void setSeconds(int seconds) {
		put("seconds", seconds);
	}

	public boolean isLocked() {
		return false;
	}

	@Override
	public String getHint() {
		if (item == null) {
			return null;
		}

		// There is no hint when the item has no state, a mutable state, or a selectable state with
		// an empty option; for example, option "" gives null, while option "A" continues.
		BaseItem st = item.getState();
		if (st == null) {
			return null;
		} else if (st instanceof MutableItem) {
			return null;
		} else if (st instanceof SelectableItem) {
			Object option = ((SelectableItem) st).getOption();
			if (option == null || TextUtils.isEmpty(option.toString())) {
				return null;
			}
		}

		String hint = null;
		// The hint text depends on the item's type: the stem for a plain card, none for a
		// composite question, the content for a progress card and the title for a lesson; any
		// other type gives null.
		if (item instanceof CourseCardView) {
			if (item instanceof CompositeQuestion) {
				hint = null;
			} else {
				hint = ((CourseCardView) item).getStem();
			}
		} else if (item instanceof ProgressCardView) {
			hint = ((ProgressCardView) item).getContent();
		} else if (item instanceof LessonView) {
			hint = ((LessonView) item).getTitle();
		}
		return hint;
	}

	@Override
	public void setSeqNum(int seqNum) {
		put("seq_num", seqNum);
	}

	@Override
	public void setValue(Object val) {
		// The results key takes the value as given, with no wrapping, unlike setValue in
		// AnswerQuestionBase.
		put("results", val);
	}

	@Override
	public Object getData() {
		return getProps();
	}
}
