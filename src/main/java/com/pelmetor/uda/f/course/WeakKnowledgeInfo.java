/*
 * Weak-knowledge result read from JSON: the list of weak knowledge strings, a progress value and a
 * level with its image.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.ApiHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeakKnowledgeInfo extends JsonModel {
	public WeakKnowledgeInfo(JSONObject json) {
		setProps(json);
	}

	public static WeakKnowledgeInfo parse(JSONObject json) {
		return json == null ? null : new WeakKnowledgeInfo(json);
	}

	public List getWeakKnowledges() {
		return getStringList("weak_knowledges");
	}

	/**
	 * Reads the raw array length instead of building the string list; a missing array counts as
	 * zero.
	 */
	public int getWeakKnowledgeCount() {
		JSONArray ja = getJsonArray("weak_knowledges");
		return ja != null ? ja.length() : 0;
	}

	public int getProgress() {
		return getInt("progress");
	}

	public String getLevel() {
		return getString("level");
	}
	
	public String getLevelImg() {
		return getString("level_img");
	}

	/**
	 * Turns the level_img value into a full URL through ApiHelper.toResourceUrl.
	 */
	public String getLevelImgUrl() {
		return ApiHelper.toResourceUrl (getLevelImg());
	}
}
