/*
 * Resource item built from JSON on top of MarkResultItem, where fromJson maps a null object to
 * null.
 */
package com.pelmetor.uda.model.course.impl.learn;

import com.pelmetor.uda.f.c.b.question.MarkResultItem;

import org.json.JSONObject;

public class ResourceItem extends MarkResultItem {
	public ResourceItem(JSONObject object) {
		super(object);
	}
	
	public static ResourceItem fromJson(JSONObject object) {
		return object==null?null:new ResourceItem(object);
	}
}
