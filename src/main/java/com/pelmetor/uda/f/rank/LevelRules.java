/*
 * Level rules read from JSON: rules and status text plus a lazily built list of level entries.
 */
package com.pelmetor.uda.f.rank;

import com.pelmetor.uda.course.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelRules extends JsonModel {
	/**
	 * Caches the result of getLevels; it is built on the first call and reused afterwards.
	 */
	private List levels;

	public LevelRules() {
	}

	public LevelRules(JSONObject json) {
		setProps(json);
	}

	public static LevelRules parse(JSONObject json) {
		return new LevelRules(json);
	}

	/**
	 * Parses the "levels" array into ExchangeItem objects once, and later calls return the same
	 * list. The array must be present, because its length is read without a null check.
	 */
	public List getLevels() {
		if (levels == null) {
			levels = new ArrayList();
			JSONArray ja = getJsonArray("levels");
			final int count = ja.length();
			for (int i = 0; i < count; i++) {
				ExchangeItem ur = ExchangeItem.parse(ja.optJSONObject(i));
				if (ur != null) {
					levels.add(ur);
				}
			}
		}
		return levels;
	}

	public String getRulesText() {
		return getString("rules_text");
	}

	public String getStatusText() {
		return getString("status_text");
	}
}
