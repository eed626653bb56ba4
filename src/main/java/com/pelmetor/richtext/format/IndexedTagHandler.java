/*
 * Base for handlers whose elements carry a numeric "index".
 */
package com.pelmetor.richtext.format;

import org.json.JSONObject;

public abstract class IndexedTagHandler extends TagHandler {

	public int getIndex(JSONObject body) {
		// optInt gives 0 when "index" is missing or not numeric, so callers must treat 0 as "no
		// index".
		return body.optInt("index");
	}

}
