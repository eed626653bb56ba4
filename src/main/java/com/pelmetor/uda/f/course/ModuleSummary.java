/*
 * Read-only module summary built from JSON. parse maps null to null, which LessonInfo.getModules
 * relies on to skip entries that are not objects.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class ModuleSummary extends JsonModel {

	public ModuleSummary(JSONObject json) {
		setProps(json);
	}

	public static ModuleSummary parse(JSONObject json) {
		return json == null ? null : new ModuleSummary(json);
	}

	public int getId() {
		return getInt("id");
	}

	public String getTitle() {
		return getString("title");
	}

	public boolean isLocked() {
		return getBoolean("is_locked");
	}

	public int getProgress() {
		return getInt("progress");
	}
}
