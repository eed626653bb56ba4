/*
 * Learning video item built from JSON, where fromJson returns null for a null object instead of
 * constructing one.
 */
package com.pelmetor.uda.model.course.impl.learn;

import com.pelmetor.uda.f.c.b.question.VideoItem;

import org.json.JSONObject;

public class LearnItem extends VideoItem {
	public LearnItem() {
		
	}
	
	public LearnItem(JSONObject object) {
		super(object);
	}
	
	public static LearnItem fromJson(JSONObject object) {
		return object==null?null:new LearnItem(object);
	}
}
