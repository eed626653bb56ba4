/*
 * Wraps a search response: the query id and a list of questions parsed through the session manager
 * from the questions array, built once and then cached.
 */
package com.pelmetor.uda.f.search;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult extends JsonModel {
	private List questions;

	public SearchResult(JSONObject json) {
		super();
		setProps(json);
	}

	public static SearchResult fromJson(JSONObject json) {
		return json == null ? null : new SearchResult(json);
	}

	public int getQueryId() {
		return getInt("query_id");
	}

	public List getQuestions() {
		if (questions == null) {
			questions = new ArrayList();
			// A missing array leaves the list empty rather than null.
			JSONArray arr = getJsonArray("questions");
			if (arr != null) {
				JSONObject json;
				for (int i = 0, z = arr.length(); i < z; i++) {
					json = arr.optJSONObject(i);
					if (json != null) {
						// Strips these four keys from the stored JSON object itself before
						// parsing, so the parsed cards and any later read of this array lack them.
						json.remove("kind_name");
						json.remove("abstract");
						json.remove("has_collected");
						json.remove("origins");
					}
					CourseCardView unit = UdaApplication.getInstance()
							.getSessionManager().parseFromJson(arr.optJSONObject(i));
					// Entries the session manager cannot parse are skipped, so the list can be
					// shorter than the array.
					if (unit != null) {
						questions.add(unit);
					}
				}
			}
		}
		return questions;
	}

	public boolean hasQuestions() {
		List source = getQuestions();
		return source != null && source.size() > 0;
	}

	public int getQuestionCount() {
		List source = getQuestions();
		return source == null ? 0 : source.size();
	}
}
