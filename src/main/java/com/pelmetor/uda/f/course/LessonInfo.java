/*
 * Mutable lesson record held in its JsonModel store. Each setter puts a value under the same key
 * its getter reads, so a lesson can be built in code as well as parsed from JSON.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LessonInfo extends JsonModel {

	public int getId() {
		return getInt("id");
	}

	public void setId(int id) {
		put("id", id);
	}

	public void setLocked(boolean locked) {
		put("is_locked", locked);
	}

	public String getTitle() {
		return getString("title");
	}

	public void setHasWeak(boolean hasWeak) {
		put("has_weak", hasWeak);
	}

	public void setProgress(int p) {
		put("progress", p);
	}

	public String getSubtitle() {
		return getString("subtitle");
	}

	public boolean isLocked() {
		return getBoolean("is_locked");
	}

	public int getProgress() {
		return getInt("progress");
	}

	public boolean hasWeakKnowledge() {
		return getBoolean("has_weak");
	}

	/**
	 * Builds a new list on every call from the "modules" array. Entries that are not JSON objects
	 * are skipped, because optJSONObject yields null for them and ModuleSummary.parse maps null to
	 * null. A missing array gives an empty list.
	 */
	public List getModules() {
		final List modules = new ArrayList();
		JSONArray ja = getJsonArray("modules");
		if (ja != null) {
			ModuleSummary ms;
			for (int i = 0, n = ja.length(); i < n; i++) {
				ms = ModuleSummary.parse(ja.optJSONObject(i));
				if (ms != null) {
					modules.add (ms);
				}
			}
		}
		return modules;
	}

	public void setTitle(String value) {
		put("title", value);
	}

	public void setSubtitle(String value) {
		put("subtitle", value);
	}
}
