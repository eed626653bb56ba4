/*
 * Saves the answer to the step just left and decides whether the practice is over. index is the
 * position of the step to show next. The background step reads the question count once, saves the
 * step at index - 1 and compares index with the count. On the UI side, a true result opens the
 * practice result screen and false shows the adaptive step fragment for index, while a failure
 * offers retry or exit. A progress message stays shown from onPreExecute until onFinish.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.course.WeakSummary;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

class SubmitPracticeTask extends BackgroundTask {

    final CoursePracticeActivity activity;
    int index;
    /**
     * The value -1 marks the question count as not read yet, so it is fetched once per task.
     */
    int count = -1;


    public SubmitPracticeTask(CoursePracticeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onPreExecute() {
        activity.showProgress("正在保存结果");
    }

    @Override
    public void onSuccess(Object result) {
        onResultSaved((Boolean) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException, TimeoutException {
        return isLastItem();
    }

    @Override
    public void onError(Exception e) {
        // Retry reloads the question at index, and exit finishes the practice activity.
        new DialogBuilder()
                .setMessage("网络不畅，请选择")
                .setHiddenButtons(0)
                .setNegativeText(activity.getString(R.string.retry))
                .setNegativeListener(new RetryDialogListener(this))
                .setPositiveText(activity.getString(R.string.exit))
                .setPositiveListener(new ExitDialogListener(this))
                .build(activity).show();
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
    }

    public void onResultSaved(Boolean isLastIndex) {
        // The practiceFinished flag stops a second result screen if the last step is submitted
        // twice.
        if (isLastIndex) {
            if (!activity.practiceFinished) {
                activity.practiceFinished = true;
                Intent intent = new Intent(activity, CoursePracticeResultActivity.class);
                // The result screen gets its ids, weak-summary flag and title as a WeakSummary
                // serialized to JSON.
                WeakSummary summary = new WeakSummary(null);
                summary.setCourseId(activity.courseId);
                summary.setLessonId(activity.lessonId);
                summary.setModuleId(activity.moduleId);
                summary.setWeakSummary(activity.isWeakSummary);
                summary.setTitleText(activity.title);
                intent.putExtra("course_module_result", summary.toJsonString());
                activity.startActivity(intent);
                activity.finish();

            }
        } else {
            // Otherwise the step at index is shown in a new adaptive fragment, which also replaces
            // the activity's stored fragment reference.
            activity.adaptiveStepFragment = AdaptiveStepFragment
                    .newInstanceWithTitle(activity.practiceMode, index, activity.subject, activity.title);
            activity.replaceFragment(
                    activity.adaptiveStepFragment);

        }
    }

    public Boolean isLastItem() throws WrappedException, BizException, TimeoutException {
        if (count == -1) {
            count = activity.getApp().getDataStore().countQuestions();
        }
        if (!activity.practiceFinished) {
            // Index 0 means there is no previous step, so nothing is saved. Otherwise the step at
            // index - 1 is saved.
            if (index != 0) {
                Step currStep = activity.getApp().getDataStore().getEntry(index - 1);
                activity.saveResult(currStep);
            }
        }

        // For example, with 5 questions, index 5 saves entry 4 and returns true, while index 3
        // saves entry 2 and returns false.
        return index >= count;
    }
}
