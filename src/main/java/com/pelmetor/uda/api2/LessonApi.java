package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.model.lesson.LessonDetail;
import com.pelmetor.uda.model.lesson.LessonItem;
import com.pelmetor.uda.model.lesson.LessonSchedule;
import com.pelmetor.uda.model.lesson.LessonStats;
import com.pelmetor.uda.model.lesson.LessonSummary;
import com.pelmetor.uda.f.course.ModuleInfo;
import com.pelmetor.uda.course.step.Step;

import java.io.File;
import java.util.List;

/**
 * Lesson operations; lessonId, courseId and itemId together pick a lesson item.
 */
public interface LessonApi {
    void clearLessons() throws WrappedException, BizException;

    List getLessonItems(int lessonId) throws WrappedException, BizException;

    LessonDetail getLessonDetail(int lessonId) throws WrappedException, BizException;

    LessonItem getLessonItem(int lessonId, int itemId) throws WrappedException, BizException;

    LessonSchedule getLessonSchedule(int lessonId) throws WrappedException, BizException;

    List getLessonSettings() throws WrappedException, BizException;

    LessonStats getLessonStats(int courseId, int lessonId, int itemId) throws WrappedException, BizException;

    LessonSummary getLessonSummary(int courseId, int lessonId) throws WrappedException, BizException;

    ModuleInfo listLessons() throws WrappedException, BizException;

    /**
     * Returns count lessons beginning at position start.
     */
    List listLessonsRange(int start, int count) throws WrappedException, BizException;

    List parseLessonFile(File file) throws WrappedException, BizException;

    /**
     * Records the given Step as progress for one item of a lesson in a course.
     */
    void saveLessonProgress(int courseId, int lessonId, int itemId, Step step) throws WrappedException, BizException;

    void saveLessons(List lessons) throws WrappedException, BizException;

    /**
     * Sends the items of one lesson and returns the resulting ExerciseResult.
     */
    ExerciseResult updateLessonItems(int lessonId, List items) throws WrappedException, BizException;

    LessonItem findLessonItem(int courseId, int lessonId, int itemId) throws WrappedException, BizException;
}
