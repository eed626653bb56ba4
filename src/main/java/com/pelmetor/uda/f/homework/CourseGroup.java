/*
 * Groups classrooms under a named course group, reading id, name and the "courses" list from its
 * JSON properties. The expanded and selected flags live only in fields, outside the JSON, so they
 * are not part of the stored properties.
 */
package com.pelmetor.uda.f.homework;

import com.pelmetor.uda.course.JsonModel;

import java.util.List;

import org.json.JSONObject;

public class CourseGroup extends JsonModel {
    private boolean expanded = false;
    private boolean selected;

    public CourseGroup() {

    }

    public CourseGroup(JSONObject props) {
        super.setProps(props);
    }

    public static CourseGroup fromJson(JSONObject json) {
        // Unlike the other fromJson factories here, null input yields an empty group instead of
        // null.
        if (json == null)
            return new CourseGroup();

        return new CourseGroup(json);
    }

    public int getId() {
        return getInt("id");
    }

    public void setExpanded(boolean value) {
        this.expanded = value;
    }

    public String getName() {
        return getString("name");
    }

    public void setSelected(boolean value) { this.selected = value; }

    /**
     * Each entry of "courses" becomes a Classroom through getModelList, rebuilt on every call.
     */
    public List getCourses() { return getModelList("courses", Classroom.class); }

    public boolean isExpanded() {
        return  expanded;
    }

    public boolean isSelected() { return selected; }
}
