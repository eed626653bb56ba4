/*
 * Turns one JSON object into a CharSequence for the rich-text renderer.
 */
package com.pelmetor.richtext;

import org.json.JSONObject;

public interface JsonTextParser {

	public CharSequence parse(JSONObject objs);

}
