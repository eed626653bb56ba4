/*
 * Fallback that shows an element as its own JSON text.
 */
package com.pelmetor.richtext.format;

import org.json.JSONObject;

public class DefaultTagHandler extends TagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		// An unrecognised element such as {"type":"x"} is displayed literally as that JSON.
		return body.toString();
	}

}
