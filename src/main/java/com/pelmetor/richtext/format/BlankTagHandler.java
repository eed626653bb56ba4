package com.pelmetor.richtext.format;

import org.json.JSONObject;

/**
 * A fixed blank with padding spaces. The index is not used in the output.
 */
public class BlankTagHandler extends IndexedTagHandler {

	@Override
	public CharSequence build(JSONObject body) {
		return " ____ ";
	}

}
