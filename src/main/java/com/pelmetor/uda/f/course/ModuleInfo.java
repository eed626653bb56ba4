/*
 * Module detail whose cards are turned into Step objects. Each card JSON is wrapped in a step JSON
 * that maps type to step_kind, target_id to id and target_kind to kind, with the card itself
 * nested under data.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.course.step.Step;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleInfo extends JsonModel {

	private ModuleInfo(){}

	public ModuleInfo(JSONObject json) {
		setProps(json);
	}

	public static ModuleInfo parse(JSONObject json) {
		return json == null ? null : new ModuleInfo(json);
	}

	public int getCurrentIndex() {
		return getInt("current_index");
	}

	public String getModuleTitle() {
		return getString("module_title");
	}

	public List getCards() {
		JSONArray ja = getJsonArray("cards");
		List cards = new ArrayList();
		if (ja != null && ja.length() > 0) {
			for (int i = 0, n = ja.length(); i < n; i++) {
				JSONObject step = new JSONObject();
                JSONObject card = ja.optJSONObject(i);

                try {
                    // optInt gives 0 for missing keys; the card object itself gets module_tag 1023
                    // before it is nested under "data".
                    step.put("step_kind", card.optInt("type"));
                    step.put("id", card.optInt("target_id"));
                    step.put("kind", card.optInt("target_kind"));
                    card.put ("module_tag", 1023);
                    step.put("data", card);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				cards.add(Step.create(step));
			}

		}
		return cards;
	}
}
