/*
 * Emits a line break for a "newline" element.
 */
package com.pelmetor.richtext.format;

import org.json.JSONObject;

public class NewlineTagHandler extends TagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		// Uses the platform's line separator rather than a fixed character.
		return System.getProperty("line.separator");
	}

}
