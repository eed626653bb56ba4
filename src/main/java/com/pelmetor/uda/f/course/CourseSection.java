/*
 * Read-only view of one course section's JSON (title, content, subtitle), which also keeps a
 * reference to the CourseDetail it was built from.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class CourseSection extends JsonModel {

	final CourseDetail course;
	public CourseSection(CourseDetail course, JSONObject json) {
		this.course = course;
		setProps(json);
	}

	public String getTitle() {
		return getString("title");
	}

	public String getContent() {
		return getString("content");
	}

	public String getSubtitle() {
		return getString("subtitle");
	}
}
