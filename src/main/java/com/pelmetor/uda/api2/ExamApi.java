package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.model.exam.paper.result.AnswerSheet;
import com.pelmetor.uda.model.exam.paper.result.ExamRecord;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.search.SearchQuery;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.model.upload.UploadResult;

import java.io.File;
import java.util.List;

/**
 * Exam operations; most calls take an examId, and listings take type, page and size.
 */
public interface ExamApi {
    List getExamAttempts(int examId, int type, int page, int size) throws WrappedException, BizException;

    List getExamDetail(int examId, int itemId) throws WrappedException, BizException;

    ExamRecord getExamRecord(int recordId) throws WrappedException, BizException;

    ExamRecord getExamReport(int examId, int recordId) throws WrappedException, BizException;

    /**
     * Returns a Step rather than a score type; callers must read the scores from it.
     */
    Step getExamScores(int examId) throws WrappedException, BizException;

    List getExamStats(int examId, int type, int page, int size) throws WrappedException, BizException;

    /**
     * Looks up the answer sheet of one exam by code.
     */
    AnswerSheet getExamAnswers(int examId, String code) throws WrappedException, BizException;

    List listExamQuestions(int examId, int type, int page, int size) throws WrappedException, BizException;

    List listExamRecords(int examId, int itemId) throws WrappedException, BizException;

    List listExamResults(int examId) throws WrappedException, BizException;

    List listExams(int courseId) throws WrappedException, BizException;

    List listExamsByCourse(int courseId, int type) throws WrappedException, BizException;

    /**
     * Saves a Step for one exam item and returns a Step.
     */
    Step saveExam(int examId, int itemId, Step step) throws WrappedException, BizException;

    List searchExams(SearchQuery searchQuery) throws WrappedException, BizException;

    /**
     * Sends the answers for one exam item and returns an ExerciseResult.
     */
    ExerciseResult submitExam(int examId, int itemId, int type, List answers) throws WrappedException, BizException;

    UploadResult uploadExamImage(int examId, File file) throws WrappedException, BizException;
}
