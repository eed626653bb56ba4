/*
 * Group step that carries a weak-knowledge summary. Setters put values into the step's JSON, and
 * getters read them back by the same keys. The summary is linked to its course, lesson, module and
 * next module by id.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.step.GroupStep;

import org.json.JSONObject;

public class WeakSummary extends GroupStep {
    public WeakSummary(JSONObject step) {
        super(step);
    }

    /**
     * Null input gives null instead of a step.
     */
    public static WeakSummary parse (JSONObject step) {
        return step == null ? null : new WeakSummary(step);
    }

    public boolean isWeakSummary() {
        return getBoolean("is_weak_summary");
    }

    public String getTitleText() {
        return getString("title");
    }

    /**
     * Writes the key that isWeakSummary reads back.
     */
    public void setWeakSummary(boolean weakSummary) {
        put("is_weak_summary", weakSummary);
    }

    public void setNextModuleId(int nextModuleId) {
        put("next_module_id", nextModuleId);
    }

    public void setProgress(int progress) {
        put("progress", progress);
    }

    public void setCourseId(int courseId) {
        put ("course_id", courseId);
    }


    public void setLessonId(int lessonId){
        put("lesson_id", lessonId);

    }

    public void setModuleId(int moduleId) {
        put("module_id", moduleId);
    }

    /**
     * Writes "title", the key getTitleText reads.
     */
    public void setTitleText(String title) {
        put ("title", title);
    }

    /**
     * Reads back the id stored by setNextModuleId.
     */
    public int getNextModuleId() {
        return getInt("next_module_id");
    }

    public int getProgress() {
        return getInt("progress");
    }

    public int getCourseId() {
        return getInt("course_id");
    }

    public int getLessonId() {
        return getInt("lesson_id");
    }

    public int getModuleId() {
        return getInt("module_id");
    }
}
