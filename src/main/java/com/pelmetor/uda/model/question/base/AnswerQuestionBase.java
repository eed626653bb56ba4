/*
 * Builds a mutable user-answer record from a single BaseQuestion. When the wrapper is built from
 * an item, onParsed either restores a saved answer_local object or assembles fresh props. The
 * fresh props are origin_answer from the question's answer fields, user_answer from its detail
 * questions, and the id, kind, type, seq_num and seconds fields. The question then applies its own
 * state to this record. The getters and setters read and write these props, and getData hands back
 * the props object.
 */
package com.pelmetor.uda.model.question.base;

import com.pelmetor.uda.model.answer.AnswerItem;
import com.pelmetor.uda.model.answer.AnswerRecord;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.model.question.ItemWrapper;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * base for MutableItem
 * */
abstract public class AnswerQuestionBase extends ItemWrapper implements
		MutableItem {
	/**
	 * Set only for non-composite items; it stays null for a CompositeQuestion, which makes
	 * getLabel return null.
	 */
	protected BaseQuestion question;

	public AnswerQuestionBase() {
	}

	public AnswerQuestionBase(ItemCardView item) {
		super(item);
	}

	@Override
	protected void onParsed() {
		if (item == null) {
			return;
		}

		// A non-BaseQuestion item throws here; ItemWrapper catches the exception and leaves the
		// wrapper uninitialized.
		if (!(item instanceof BaseQuestion)) {
			throw new IllegalArgumentException(
					"learn item is not QuestionBase!");
		}

		// Composite questions are skipped, which leaves question null and sets no props.
		if (!(item instanceof CompositeQuestion)) {
			question = (BaseQuestion) item;

			// A saved answer_local object replaces every building step, so values restored this
			// way are not recomputed from the question.
			if (question.has("answer_local")) {
				setProps(question.getJsonObject("answer_local"));
			} else {
				buildOriginAnswer();
				buildDetailAnswers();
				saveBaseFields();
				// Runs after all props are built, so the question receives the complete record.
				question.applyState(this);
			}
		}
	}

	private void saveBaseFields() {
		// Fields are copied from the question's getters under these keys, for example "id" from
		// getId and "seconds" from getSeconds.
		put("id", question.getId());
		put("kind", question.getKind());
		put("type", question.getType());
		put("seq_num", question.getSeqNum());
		put("seconds", question.getSeconds());
	}

	/** 从各种字段中获取用户答案 */
	private void buildDetailAnswers() {
		// Collects user_answers from every detail question into one flat user_answer list; for
		// example, records holding [1] and [2,"a"] give [1, 2, "a"].
		if (question.has("detail_questions")) {
			JSONArray detailQuestions = question
					.getJsonArray("detail_questions");
			if (detailQuestions != null && detailQuestions.length() > 0) {
				List<AnswerRecord> answerHolders = parseList(detailQuestions,
						AnswerRecord.class);
				if (answerHolders != null && !answerHolders.isEmpty()) {

					List answers = new ArrayList();
					List userAnswerList = new ArrayList();
					int count = answerHolders.size();
					for (int i = 0; i < count; i++) {
						AnswerRecord answerHolder = answerHolders.get(i);
						List userList = answerHolder.getUserAnswerList();
						if (userList != null && !userList.isEmpty()) {
							userAnswerList.addAll(userList);
						}
					}

					if (userAnswerList != null && !userAnswerList.isEmpty()) {
						for (Object answerObj : userAnswerList) {
							// Only Integer and String entries are kept; other types, including
							// JSON null and nested arrays, are dropped.
							if (answerObj == null) {
								continue;
							}
							if (answerObj instanceof Integer) {
								answers.add((Integer) answerObj);
							} else if (answerObj instanceof String) {
								answers.add((String) answerObj);
							}
						}

						// Written whenever any raw user answer was collected, so user_answer can
						// be an empty array if every entry was dropped.
						saveUserAnswer(answers);
					}
				}
			}
		}
	}

	/**
	 * origin_answer comes from the first of answer, options or answers that is present; once one
	 * key matches, the other keys are ignored.
	 */
	private void buildOriginAnswer() {
		if (question.has("answer")) {
			JSONArray arr = new JSONArray();
			// A single answer value is wrapped in a one-element array; for example "B" becomes
			// ["B"].
			arr.put(question.get("answer"));
			put("origin_answer", arr);
		} else if (question.has("options")) {
			List options = question.getAnswers();
			if (options != null && !options.isEmpty()) {
				// is_answer on the first option decides whether the options carry correctness at
				// all. The cast needs getAnswers to return ChoiceOption items.
				ChoiceOption firstOpt = (ChoiceOption) options.get(0);
				if (firstOpt.has("is_answer")) {
					for (Iterator i = options.iterator(); i.hasNext();) {
						ChoiceOption opt = (ChoiceOption) i.next();
						// Only the first correct option's seq is stored; for example, options with
						// seq 1 to 4 where 2 and 3 are correct give [2].
						if (opt.isAnswer()) {
							JSONArray arr = new JSONArray();
							arr.put(opt.getSeq());
							put("origin_answer", arr);
							break;
						}
					}
				}
			}
		} else if (question.has("answers")) {
			JSONArray array = question.getJsonArray("answers");
			List answers = parseList(array, AnswerItem.class);
			// Each entry of answers contributes its answer_text, in order.
			if (array != null && array.length() > 0) {
				JSONArray arr = new JSONArray();
				int count = answers.size();
				for (int i = 0; i < count; i++) {
					AnswerItem answerItem = (AnswerItem) answers.get(i);
					arr.put(answerItem.getAnswerText());
				}
				put("origin_answer", arr);
			}
		}
	}

	@Override
	public CharSequence getLabel() {
		return question == null ? null : question.getStem();
	}

	public void setAnswerList(List answers) {
	}

	public void setAttachments(List attachments) {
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
	public int getStyle() {
		// The style is read from the status key written by setStatus.
		return getInt("status");
	}

	@Override
	public int getSeqNum() {
		return getInt("seq_num");
	}

	@Override
	public void setSeqNum(int seqNum) {
		put("seq_num", seqNum);
	}

	public void setStatus(int status) {
		put("status", status);
	}

	@Override
	public int getSeconds() {
		return getInt("seconds");
	}

	@Override
	public void setSeconds(int seconds) {
		put("seconds", seconds);
	}

	@Override
	public int getLength() {
		// The length reports the score key written by setScore.
		return getInt("score");
	}

	public void setScore(int score) {
		put("score", score);
	}

	public String getComment() {
		return getString("comment");
	}

	public void setComment(String comment) {
		put("comment", comment);
	}

	public List getAnswerList() {
		return null;
	}

	/** get user answer */
	@Override
	public Object getValue() {
		return get("user_answer");
	}

	/** set user answer */
	@Override
	public void setValue(Object val) {
		// A single value is stored as a one-element array: setValue(3) stores [3], and getPayload
		// then gives back 3.
		List<Object> answerList = new ArrayList<Object>(1);
		answerList.add(val);
		saveUserAnswer(answerList);
	}

	public void saveUserAnswer(List<Object> answer) {
		// Replaces any earlier user_answer.
		put("user_answer", new JSONArray(answer));
	}

	@Override
	public List getChildren() {
		List children = null;
		JSONArray arr = getJsonArray("user_answer");
		if (arr != null) {
			// An array whose first element reads as "null", including JSON null, counts as no
			// answer and yields an empty list.
			if (!arr.optString(0).equalsIgnoreCase("null")) {
				children = new ArrayList();
				int count = arr.length();
				for (int i = 0; i < count; i++) {
					children.add(arr.opt(i));
				}
			}
		}
		// Never returns null; callers get an empty list when there is no answer.
		return (children == null) ? new ArrayList() : children;
	}

	@Override
	public List getOptions() {
		return null;
	}

	@Override
	public Object getPayload() {
		// The payload is the first user answer, so [2,"a"] gives 2; with no answer it is null.
		List children = getChildren();
		if (children != null && !children.isEmpty()) {
			return children.get(0);
		} else {
			return null;
		}
	}

	@Override
	public Object getOriginAnswer() {
		// The first entry of origin_answer, so [2] gives 2; null if the key is absent or empty.
		List originAnswers = getOriginAnswers();
		if (originAnswers != null && !originAnswers.isEmpty()) {
			return originAnswers.get(0);
		} else {
			return null;
		}
	}

	public List getOriginAnswers() {
		// A missing origin_answer gives an empty list, never null.
		JSONArray answers = getJsonArray("origin_answer");
		List originAnswers = new ArrayList();
		if (answers != null) {
			int count = answers.length();
			for (int i = 0; i < count; i++) {
				originAnswers.add(answers.opt(i));
			}
		}
		return originAnswers;
	}

	@Override
	public Object getData() {
		return getProps();
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
