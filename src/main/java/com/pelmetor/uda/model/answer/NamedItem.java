/*
 * Exposes the name field of its JSON props; it can be built empty or loaded from a JSONObject.
 */
package com.pelmetor.uda.model.answer;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class NamedItem extends JsonModel {
	public NamedItem() {
	}

	public NamedItem(JSONObject json) {
		setProps(json);
	}

	public String getName() {
		return getString("name");
	}
}
