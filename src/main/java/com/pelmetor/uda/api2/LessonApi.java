package com.pelmetor.uda.api2;

import android.text.TextUtils;
import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.network.JsonArrayResponseHandler;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.component.network.JsonResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.f.c.b.question.MarkResultItem;
import com.pelmetor.uda.f.c.b.question.VideoItem;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.course.CourseDetail;
import com.pelmetor.uda.f.course.CourseSummary;
import com.pelmetor.uda.f.course.LessonList;
import com.pelmetor.uda.f.course.ModuleInfo;
import com.pelmetor.uda.f.course.ModuleSummary;
import com.pelmetor.uda.f.course.WeakKnowledgeInfo;
import com.pelmetor.uda.f.course.WeakSummary;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.exercise.WordList;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.util.ApiHelper;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lesson operations; lessonId, courseId and itemId together pick a lesson item.
 */
public interface LessonApi {

    /** url.api.course */
    List listLessons() throws WrappedException, BizException;

    /** url.api.course.lesson.module */
    List listLessonsRange(int courseId, int level) throws WrappedException, BizException;

    /** url.api.course.lesson */
    LessonList getLessonDetail(int courseId) throws WrappedException, BizException;

    /** url.api.course.detail */
    CourseDetail getLesson(int courseId) throws WrappedException, BizException;

    /** url.api.course.lesson.weak.report */
    WeakKnowledgeInfo getLessonItem(int courseId, int level) throws WrappedException, BizException;

    /** url.api.course.lesson.exam */
    List listLessonItems(int exerciseId) throws WrappedException, BizException;

    /** url.api.course.lesson.module.card */
    ModuleInfo getLessonSchedule(int courseId, int level, int lessonId) throws WrappedException, BizException;

    /** url.api.course.lesson.module.result */
    WeakSummary getLessonStats(int courseId, int level, int lessonId) throws WrappedException, BizException;

    /** url.api.course.lesson.exam */
    ExerciseResult updateLessonItems(int exerciseId, List exercises) throws WrappedException, BizException;

    /** url.api.course.attachment */
    List parseLessonFile(File sourceFile) throws WrappedException, BizException;

    /** url.api.course.lesson.module.card */
    void saveLessonProgress(int lesson, int level, int learn, Step step) throws WrappedException, BizException;

    /** url.api.question.get_practice_vocabularies */
    WordList getLessonSettings() throws WrappedException, BizException;

    void saveLessons(List data) throws WrappedException, BizException;

    /** url.api.question.reset_vocabularies */
    void clearLessons() throws WrappedException, BizException;

    /** url.api.course.lesson.weak */
    ModuleInfo getLessonSummary(int courseId, int level) throws WrappedException, BizException;
}
