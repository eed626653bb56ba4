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
 * Questions: practice sets and their answers, the wrong, correct and history lists, search,
 * knowledge points and videos, and the adaptive-learning steps.
 */
public interface ExamApi {

    /** url.api.al.item.submit */
    Step submitAdaptiveStep(int subject, int times, Step step) throws WrappedException, BizException;

    /** url.api.question.get */
    CourseCardView getQuestion(int kind, String uuid) throws WrappedException, BizException;

    /** url.api.question.practice.fetch, url.api.question.specialtopic.fetch, url.api.question.tryit.fetch, url.api.question.mock_exam.fetch, url.api.question.challenge.submit */
    ExerciseResult submitExam(int subject, int exerciseType, int itemId, List exams) throws WrappedException, BizException;

    /** url.api.question.scanAndSearch */
    SearchResult scanAndSearch(int subject, File file) throws WrappedException, BizException;

    /** url.api.question.specialtopic.fetch */
    List listSpecialTopicQuestions(int topicId) throws WrappedException, BizException;

    /** url.api.question.practice.fetch */
    List listPracticeQuestions(int subject, int kind) throws WrappedException, BizException;

    /** url.api.question.wrong.list */
    List listWrongQuestions(int subject, int kind, int offset, int count) throws WrappedException, BizException;

    /** url.api.composition.search */
    List searchCompositions(SearchQuery searchQuery) throws WrappedException, BizException;

    /** url.api.challenge.questions */
    List listChallengeQuestions(int challengeId) throws WrappedException, BizException;

    /** url.api.question.mock_exam.fetch */
    List listMockExamQuestions(int subject_id, int exam_kind) throws WrappedException, BizException;

    /** url.api.question.correct.list */
    List listCorrectQuestions(int subject, int kind, int offset, int count) throws WrappedException, BizException;

    /** url.api.knowledge.get */
    LessonView getKnowledgeVideo(int knowledge_id) throws WrappedException, BizException;

    /** url.api.question.tryit.fetch */
    List listTryItQuestions(int subject, int piece_id) throws WrappedException, BizException;

    /** url.api.question.history.list */
    List listHistoryQuestions(int subject_id, int kind, int offset, int count) throws WrappedException, BizException;

    /** url.api.al.item.get */
    Step getAdaptiveStep(int subject) throws WrappedException, BizException;

    /** url.api.video.get */
    LessonView getVideo(int id, int knowledge_id) throws WrappedException, BizException;
}
