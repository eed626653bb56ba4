/*
 * Declares the course operations that LessonApi exposes. Read calls return either a typed model
 * (LessonList, CourseDetail, WeakKnowledgeInfo, ModuleInfo, WeakSummary, WordList) or a raw List
 * whose element type the signature leaves open. Some reads and writes share a URL key:
 * listExamQuestions and submitExam both use the lesson exam key, and getModuleCards and
 * submitModuleCard both use the module card key. The two calls in each pair are told apart by
 * their method, not by their address. Every method declares WrappedException and BizException.
 */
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
 * Courses: lessons, modules and their cards, exams, weak-point reports and the practice
 * vocabulary; courseId, lessonId and moduleId together pick a module.
 */
public interface LessonApi {

    /** url.api.course */
    List listCourses() throws WrappedException, BizException;

    /** url.api.course.lesson.module */
    List listModules(int courseId, int lessonId) throws WrappedException, BizException;

    /** url.api.course.lesson */
    LessonList getLessonList(int courseId) throws WrappedException, BizException;

    /** url.api.course.detail */
    CourseDetail getCourseDetail(int courseId) throws WrappedException, BizException;

    /** url.api.course.lesson.weak.report */
    WeakKnowledgeInfo getWeakReport(int courseId, int lessonId) throws WrappedException, BizException;

    /** url.api.course.lesson.exam */
    List listExamQuestions(int courseId) throws WrappedException, BizException;

    /** url.api.course.lesson.module.card */
    ModuleInfo getModuleCards(int courseId, int lessonId, int moduleId) throws WrappedException, BizException;

    /** url.api.course.lesson.module.result */
    WeakSummary getModuleResult(int courseId, int lessonId, int moduleId) throws WrappedException, BizException;

    /** url.api.course.lesson.exam */
    ExerciseResult submitExam(int courseId, List exercises) throws WrappedException, BizException;

    /** url.api.course.attachment */
    List uploadAttachment(File image) throws WrappedException, BizException;

    /** url.api.course.lesson.module.card */
    void submitModuleCard(int courseId, int lessonId, int moduleId, Step step) throws WrappedException, BizException;

    /** url.api.question.get_practice_vocabularies */
    WordList getPracticeVocabularies() throws WrappedException, BizException;

    /**
     * Write-side counterpart of getPracticeVocabularies; resetVocabularies is the third call on
     * the same practice vocabulary. The words list is a raw List, so the signature does not fix
     * its element type, and the method returns nothing. Failures come back only as
     * WrappedException or BizException, as with the other methods here.
     */
    void submitPracticeVocabularies(List words) throws WrappedException, BizException;

    /** url.api.question.reset_vocabularies */
    void resetVocabularies() throws WrappedException, BizException;

    /** url.api.course.lesson.weak */
    ModuleInfo getWeakCards(int courseId, int lessonId) throws WrappedException, BizException;
}
