package com.pelmetor.uda.api2;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.homework.Assignment;
import com.pelmetor.uda.f.homework.AssignmentQuestions;
import com.pelmetor.uda.f.homework.Classroom;
import com.pelmetor.uda.f.homework.CourseGroup;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.util.ApiHelper;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Homework: schools, classes and assignments, keyed by numeric id or by class code.
 */
public interface TaskApi {

    /** url.homework.assignment.report */
    AssignmentQuestions getAssignmentReport(int courseGroupId, int assignmentId) throws WrappedException, BizException;

    /** url.api.homework.class.detail */
    Classroom getClassByCode(String code) throws WrappedException, BizException;

    /** url.api.homework.assignment.submit */
    ExerciseResult submitAssignment(int assignmentId, int resultType, List items) throws WrappedException, BizException;

    /** url.api.homework.school_id */
    Void selectSchool(int schoolId) throws WrappedException, BizException;

    /** url.api.homework.class.list */
    List listClasses() throws WrappedException, BizException;

    /** url.api.homework.assignment.list */
    List listAssignments(int classId, int kind, int start, int count) throws WrappedException, BizException;

    /** url.api.homework.assignment.attachment */
    List uploadAnswerImage(int assignmentId, int targetKind, int targetId, File file) throws WrappedException, BizException;

    /** url.api.homework.class.join_exit */
    Void joinOrExitClass(String code) throws WrappedException, BizException;

    /** url.api.homework.assignment.detail.questions */
    List listAssignmentQuestions(int assignmentId) throws WrappedException, BizException;
}
