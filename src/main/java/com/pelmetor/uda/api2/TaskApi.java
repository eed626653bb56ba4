package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.model.task.TaskInfo;
import com.pelmetor.uda.model.task.TaskReport;

import java.io.File;
import java.util.List;

/**
 * Task operations keyed by numeric id or by code.
 */
public interface TaskApi {
    /**
     * Returns java.lang.Void, so the only possible value is null.
     */
    Void deleteTask(int taskId) throws WrappedException, BizException;

    Void deleteTaskByCode(String code) throws WrappedException, BizException;

    TaskInfo getTaskByCode(String code) throws WrappedException, BizException;

    TaskReport getTaskReport(int taskId, int itemId) throws WrappedException, BizException;

    List listTaskItems(int taskId) throws WrappedException, BizException;

    List listTasks() throws WrappedException, BizException;

    /**
     * Filters by class and status; page and size set the paging.
     */
    List listTasksByFilter(int classId, int status, int page, int size) throws WrappedException, BizException;

    ExerciseResult submitTaskAnswers(int taskId, int itemId, List answers) throws WrappedException, BizException;

    /**
     * Uploads a file for one item of a task; type is passed through unchanged.
     */
    List uploadTaskFile(int taskId, int itemId, int type, File file) throws WrappedException, BizException;
}
