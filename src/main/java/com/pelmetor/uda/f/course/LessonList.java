/*
 * Lesson list for a course that reads the final exam flags and the current lesson index.
 * getLessonsWithExam turns the "lessons" array into LessonInfo objects. It then appends a final
 * exam entry built from those flags.
 */
package com.pelmetor.uda.f.course;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.JsonModel;

import java.util.List;

import org.json.JSONObject;

public class LessonList extends JsonModel {

    public LessonList() {
    }

    public LessonList(JSONObject json) {
        setProps(json);
    }

    public static LessonList parse(JSONObject json) {
        return json == null ? null :  new LessonList(json);
    }

    public boolean hasFinalExamWeak() {
        return getBoolean("final_exam_has_weak");
    }

    public boolean isFinalExamCompleted() {
        return getBoolean("final_exam_completed");
    }

    public int getCurrentLessonIndex() {
        return getInt("current_lesson_index");
    }

    /**
     * Returns the parsed lessons with a final exam entry appended to them.
     */
    public List getLessonsWithExam() {
        // parseList comes from JsonModel; the exam entry is appended only when the result is
        // non-null, and a null result is returned unchanged.
        List lessons = parseList (getJsonArray ("lessons"), LessonInfo.class);
        if (lessons != null) {
            final LessonInfo exam = new LessonInfo();
            // Id 0 marks the appended exam entry; its title is a localized string resource and is
            // reused as its subtitle.
            exam.setId (0);
            exam.setTitle(UdaApplication.getInstance().getResources().getString(R.string.course_exam_lesson));
            exam.setSubtitle (exam.getTitle());
            // Exam progress is all or nothing: 100 once the exam is completed, otherwise 0.
            if (isFinalExamCompleted()) {
                exam.setProgress (100);
            } else {
                exam.setProgress (0);
            }
            LessonInfo lastLesson = null;
            if (lessons.size() > 0) {
                lastLesson = (LessonInfo) lessons.get(lessons.size() - 1);
            }
            // With no lessons the exam is locked; otherwise it copies the lock state of the last
            // lesson, so an unlocked last lesson leaves the exam unlocked.
            if (lastLesson == null) {
                exam.setLocked (true);
            } else {
                exam.setLocked (lastLesson.isLocked());
            }
            exam.setHasWeak(hasFinalExamWeak());
            
            // Appended last, so the exam entry always follows the parsed lessons and adds one to
            // the list size.
            lessons.add (exam);
        } 
        return lessons;
    }
}
