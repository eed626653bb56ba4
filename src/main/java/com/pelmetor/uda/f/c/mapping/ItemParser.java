/*
 * Declares three ways to build a CourseCardView: from a database Cursor row, from a JSONObject, or
 * from a raw string payload.
 */
package com.pelmetor.uda.f.c.mapping;

import android.database.Cursor;

import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

import org.json.JSONObject;

public abstract class ItemParser {
	public abstract CourseCardView parseFromCursor(Cursor cursor);
	public abstract CourseCardView parseFromJson(JSONObject object);
	public abstract CourseCardView parseFromString(String payload);
}
