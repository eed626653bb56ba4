/*
 * Base for JSON models that load their content right after their props are set, and that can
 * export or apply state as a BaseItem.
 */
package com.pelmetor.uda.model.question;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;

import org.json.JSONObject;

public abstract class StatefulModel extends JsonModel {

	public StatefulModel() {
	}

	public StatefulModel(JSONObject json) {
		// Props must be set before onParsed, so that loadContent sees the parsed JSON.
		setProps(json);
		onParsed();
	}

	@Override
	protected void onParsed() {
		loadContent();
	}

	public abstract void loadContent();

	public abstract BaseItem getState();

	public abstract void applyState(BaseItem item);
}
