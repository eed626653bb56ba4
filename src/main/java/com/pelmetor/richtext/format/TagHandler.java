/*
 * Base for element builders: build turns one JSON element into display text. buildWithConfig lets
 * an optional JsonTextParser take over an element first.
 */
package com.pelmetor.richtext.format;

import com.pelmetor.richtext.JsonTextParser;

import org.json.JSONObject;

public abstract class TagHandler {

	public abstract CharSequence build(JSONObject body);

	/**
	 * With no parser, or when the parser returns null, the handler's own build is used.
	 */
	public CharSequence buildWithConfig(JSONObject body, JsonTextParser config) {
		if (config == null) {
			return build(body);
		}
		// A non-null result from the parser replaces the handler's output entirely.
		CharSequence text = config.parse(body);
		if (text != null) {
			return text;
		}
		return build(body);
	}

}
