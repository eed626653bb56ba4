/*
 * Builds the answer to a question that carries image attachments. In onParsed the item must be a
 * BaseQuestion. A saved answer_local object is restored as it is. Otherwise the answer is
 * assembled from the question's detail_questions records, its base fields are copied, and the
 * question applies its state to this answer. Attachments live under "attachment" and comment
 * images under "comment_images", and getValue turns the attachments into image-id JSON.
 */
package com.pelmetor.uda.model.course.impl.answer.item;

import android.text.TextUtils;

import com.pelmetor.uda.model.question.base.AnswerQuestionBase;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.model.answer.AnswerRecord;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetail extends AnswerQuestionBase {

	public QuestionDetail() {
	}

	public QuestionDetail(ItemCardView item) {
		super(item);
	}

	@Override
	public CharSequence getLabel() {
		if (question == null) {
			return null;
		}
		List<?> options = getOptions();
		// The stem shows only when there is at least one attachment; otherwise there is no label.
		return options == null || options.isEmpty() ? null : question
				.getStem();
	}

	@Override
	public void setAnswerList(List commentImages) {
		// A null or empty list writes nothing, so any list stored earlier stays in place.
		if (commentImages != null && !commentImages.isEmpty()) {
			putList("comment_images", commentImages);
		}
	}

	// merges status, score, comment and images of the detail questions into this answer
	private void buildDetailAnswers() {
		// Starts from the current style value. When there are no detail questions, that value is
		// stored unchanged as the status.
		int status = getStyle();
		BaseQuestion object = question;

		if (!object.has("detail_questions")) {
			setStatus(status);
			return;
		}

		JSONArray array = object.getJsonArray("detail_questions");
		if (array == null || array.length() <= 0) {
			setStatus(status);
			return;
		}

		// Records are merged so the first non-zero status and score win and the first non-empty
		// comment wins, while images from every record are concatenated in order. For example,
		// scores 0, 5 and 8 give 5.
		List<?> objs = parseList(array, AnswerRecord.class);
		if (objs == null || objs.isEmpty()) {
			// An empty parse result returns without setting status, score or comment.
			return;
		}

		int score = 0;
		String comment = "";
		List<CommentImage> commentImages = null;
		List<CommentImage> attachments = null;
		for (Object tmp : objs) {
			AnswerRecord record = (AnswerRecord) tmp;
			if (status == 0) {
				status = record.getStatus();
			}

			if (score == 0) {
				score = record.getScore();
			}

			if (TextUtils.isEmpty(comment)) {
				comment = record.getComment();
			}

			List<CommentImage> answerImage = record.getCommentImages();
			if (answerImage != null && !answerImage.isEmpty()) {
				if (commentImages == null) {
					commentImages = new ArrayList<CommentImage>();
				}
				commentImages.addAll(answerImage);
			}

			answerImage = record.getAnswerAttachments();
			if (answerImage != null && !answerImage.isEmpty()) {
				if (attachments == null) {
					attachments = new ArrayList<CommentImage>();
				}
				attachments.addAll(answerImage);
			}
		}

		setScore(score);
		setComment(comment);
		if (attachments != null && !attachments.isEmpty()) {
			setAttachments(attachments);
		}
		if (commentImages != null && !commentImages.isEmpty()) {
			setAnswerList(commentImages);
		}
		// Status is written last, after score, comment and both image lists are stored.
		setStatus(status);
	}
	
	private void saveBaseFields() {
		// The "id" field is filled from getId and "kind" from getKind.
		put("id", question.getId());
		put("kind", question.getKind());
		put("type", question.getType());
		put("seq_num", question.getSeqNum());
		put("seconds", question.getSeconds());
	}
	
	@Override
	public boolean isEnabled() {
		// Only style 4 enables the item.
		return getStyle() == 4;
	}

	/**
	 * True only for module tag 1023 with status 3, 4 or 6.
	 */
	public boolean buildOriginAnswer() {
		switch (question.getModuleTag()) {
		case 1023:
			int status = getStyle();
			return status == 3 || status == 4
					|| status == 6;
		default:
			return false;
		}
	}

	@Override
	public List<CommentImage> getAnswerList() {
		return getModelList("comment_images", CommentImage.class);
	}

	@Override
	protected void onParsed() {
		// With no item there is nothing to bind, so the answer keeps whatever props it already
		// holds.
		if (item == null) {
			return;
		}

		if (!(item instanceof BaseQuestion)) {
			throw new IllegalArgumentException(
					"learn item is not QuestionBase!");
		}

		this.question = (BaseQuestion) item;
		// A stored local answer takes priority and skips rebuilding, so its fields are not
		// overwritten by data from the question.
		if (question.has("answer_local")) {
			setProps(question.getJsonObject("answer_local"));
		} else {
			// Detail answers are merged first and base fields written next, so applyState runs on
			// an answer that is already filled.
			buildDetailAnswers();
			saveBaseFields();
			question.applyState(this);
		}
	}

	@Override
	public Object getValue() {
		JSONObject object;
		// getOptions reads the attachment list, not answer choices.
		List<CommentImage> images = getOptions();
		// Module tag 1024 returns a bare array of image ids. Any other tag wraps the array in an
		// object keyed by the answer id, e.g. {"12":[5,7]}. With no attachments the array is
		// empty.
		switch (question.getModuleTag()) {
		case 1024:
			if (images != null) {
				JSONArray array = new JSONArray();
				for (CommentImage commentImage : images) {
					array.put(commentImage.getImageId());
				}
				return array;	
			}

			return new JSONArray();
		default:
			if (images != null) {
				JSONArray array = new JSONArray();
				for (CommentImage commentImage : images) {
					array.put(commentImage.getImageId());
				}
				object = new JSONObject();
				try {
					object.putOpt("" + getId(), array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				JSONArray array = new JSONArray();
				object = new JSONObject();
				try {
					object.putOpt("" + getId(), array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		return object;
	}

	@Override
	public List<CommentImage> getOptions() {
		return getModelList("attachment", CommentImage.class);
	}

	@Override
	public void setAttachments(List tmp) {
		// Unlike setAnswerList, this makes no emptiness check and hands the list straight to
		// putListOrEmpty.
		putListOrEmpty("attachment", tmp, true);
	}
}
