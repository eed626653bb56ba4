/*
 * Reads one answer record from JSON props: id, status, score, comment, the user_answers array, and
 * the answer_attachment and comment_images lists built as CommentImage models.
 */
package com.pelmetor.uda.model.answer;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AnswerRecord extends JsonModel {
	public int getId() {
		return getInt("id");
	}

	public int getStatus() {
		return getInt("status");
	}

	public int getScore() {
		return getInt("score");
	}

	public String getComment() {
		return getString("comment");
	}

	public String getUserAnswers() {
		return getString("user_answers");
	}

	/**
	 * Copies each user_answers element into a new list as it is stored; a missing array yields an
	 * empty list, never null.
	 */
	public List getUserAnswerList() {
		JSONArray userArray = getJsonArray("user_answers");
		List userAnswerList = new ArrayList();
		if (userArray != null) {
			int count = userArray.length();
			for (int i = 0; i < count; i++) {
				userAnswerList.add(userArray.opt(i));
			}
		}
		return userAnswerList;
	}

	public JSONArray getUserAnswerArray() {
		return getJsonArray("user_answers");
	}

	public int getUserAnswerCount() {
		JSONArray arry = getUserAnswerArray();
		// -1 marks a missing user_answers array, so callers can tell it apart from an empty one,
		// which gives 0.
		return (arry == null) ? -1 : arry.length();
	}

	public List getAnswerAttachments() {
		return getModelList("answer_attachment", CommentImage.class);
	}

	public List getCommentImages() {
		return getModelList("comment_images", CommentImage.class);
	}
}
