package com.pelmetor.uda.api2;

import android.text.TextUtils;
import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.model.course.impl.answer.item.AnswerRecord;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.f.c.b.question.MarkResultItem;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.search.Material;
import com.pelmetor.uda.search.SearchQuery;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.f.search.SearchResult;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exam operations; most calls take an examId, and listings take type, page and size.
 */
public interface ExamApi {

    /** url.api.al.item.submit */
    Step saveExam(int subject, int os, Step step) throws WrappedException, BizException;

    /** url.api.question.get */
    CourseCardView getExamResult(int subject, String uuid) throws WrappedException, BizException;

    /** url.api.question.practice.fetch, url.api.question.specialtopic.fetch, url.api.question.tryit.fetch, url.api.question.mock_exam.fetch, url.api.question.challenge.submit */
    ExerciseResult submitExam(int subject, int exerciseType, int itemId, List exams) throws WrappedException, BizException;

    /** url.api.question.scanAndSearch */
    SearchResult searchExams(int subject, File file) throws WrappedException, BizException;

    /** url.api.question.specialtopic.fetch */
    List listExams(int course_id) throws WrappedException, BizException;

    /** url.api.question.practice.fetch */
    List listExamsByCourse(int course_id, int chapter_id) throws WrappedException, BizException;

    /** url.api.question.wrong.list */
    List listExamQuestions(int course_id, int event_id, int offset, int count) throws WrappedException, BizException;

    /** url.api.composition.search */
    List searchExams(SearchQuery searchQuery) throws WrappedException, BizException;

    /** url.api.challenge.questions */
    List listExamAnswers(int problem_id) throws WrappedException, BizException;

    /** url.api.question.mock_exam.fetch */
    List listExamScores(int subject_id, int event_id) throws WrappedException, BizException;

    /** url.api.question.correct.list */
    List listExamStats(int course_id, int event_id, int offset, int count) throws WrappedException, BizException;

    /** url.api.knowledge.get */
    LessonView getExamRecord(int knowledge_id) throws WrappedException, BizException;

    /** url.api.question.tryit.fetch */
    List listExamRecords(int subject, int piece_id) throws WrappedException, BizException;

    /** url.api.question.history.list */
    List listExamAttempts(int subject_id, int event_id, int offset, int count) throws WrappedException, BizException;

    /** url.api.al.item.get */
    Step getExam(int stepId) throws WrappedException, BizException;

    /** url.api.video.get */
    LessonView getExamDetail(int id, int knowledge_id) throws WrappedException, BizException;
}
