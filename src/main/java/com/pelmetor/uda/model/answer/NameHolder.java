/*
 * Exposes the name field of its JSON props.
 */
package com.pelmetor.uda.model.answer;

import com.pelmetor.uda.course.JsonModel;

public class NameHolder extends JsonModel {
	public String getName() {
		return getString("name");
	}
}
