/*
 * Contract for applying one named group of style strings from style JSON.
 */
package com.pelmetor.richtext.style;

import org.json.JSONArray;

public interface StyleHandler {
	/**
	 * values is the JSON array found under this handler's key; callers pass it only when non-null.
	 */
	void apply(JSONArray values);
}
