/*
 * Wraps an image attached to an answer or comment as a JSON model with the keys image_id,
 * preview_url and raw_url.
 */
package com.pelmetor.uda.model.course.impl.answer.item;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class CommentImage extends JsonModel {
	public CommentImage() {
	}

	public CommentImage(JSONObject object) {
		setProps(object);
	}

	/**
	 * Returns null for a null object, so callers can map optional JSON entries without checking
	 * first.
	 */
	public static CommentImage fromJson(JSONObject object) {
		return object == null ? null : new CommentImage(object);
	}

	public int getImageId() {
		return getInt("image_id");
	}

	public void setImageId(int imageId) {
		put("image_id", imageId);
	}

	public String getPreviewUrl() {
		return getString("preview_url");
	}

	public String getRawUrl() {
		return getString("raw_url");
	}

	public void setPreviewUrl(String value) {
		put("preview_url", value);
	}

	public void setRawUrl(String value) {
		put("raw_url", value);
	}
}
