/*
 * Builds an answer record by writing fields into the underlying JSON model. The paired setters
 * write one value under both the plain key and its target_ key.
 */
package com.pelmetor.uda.model.course.impl.answer.item;

import com.pelmetor.uda.course.JsonModel;

public class AnswerRecord extends JsonModel {
	public void setSeconds(int seconds) {
		put("seconds", seconds);
	}

	public void setIdAndTargetId(int id) {
		put("id", id);
		put("target_id", id);
	}

	public void setKindAndTargetKind(int kind) {
		put("kind", kind);
		put("target_kind", kind);
	}

	public void setType(int type) {
		put("type", type);
	}

	public void setResults(String value) {
		put("results", value);
	}
}
