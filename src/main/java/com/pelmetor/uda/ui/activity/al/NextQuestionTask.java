/*
 * Background task that fetches the adaptive step after a given position and either shows it or
 * ends the session. It shows a progress message before running, sends the previously stored step
 * to the request queue to get the next one, and stores that step when it is not an ending step. It
 * dismisses progress when done. A null step or a step of kind 0 sends the user to
 * AdaptiveLearningResultActivity, and a failure offers retry or exit.
 */
package com.pelmetor.uda.ui.activity.al;

import android.content.Intent;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

public class NextQuestionTask extends BackgroundTask {

    final AdaptiveLearningActivity activity;
    /**
     * Position of the step to show; TaskRetryListener reuses it to load the same step again.
     */
    protected int                  position;

    public NextQuestionTask(AdaptiveLearningActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPreExecute() {
        activity.showProgress("正在挑选下一个任务");
    }

    public void onTaskResult(Step step) {
        // Null or kind 0 ends the session: the step's JSON (or null) and the subject go to the
        // result screen, and this activity finishes so back does not return to it.
        if (step == null || step.getStepKind() == 0) {
            Intent navigation = new Intent(activity, AdaptiveLearningResultActivity.class);
            navigation.putExtra("_al_result", step == null ? null : step.toJsonString());
            navigation.putExtra("_subject", activity.subject);
            activity.startActivity(navigation);
            activity.finish();
        } else {
            // The step itself is not passed; the new fragment gets only the mode, the position and
            // the subject.
            activity.replaceFragment(AdaptiveStepFragment.newInstance(activity.practiceMode, position, activity.subject));
        }
    }

    @Override
    public void onError(Exception e) {
        new DialogBuilder()
                .setMessage("网络不畅呀，请选择")
                .setHiddenButtons(0)
                .setNegativeText(activity.getString(R.string.retry))
                .setNegativeListener(new TaskRetryListener(this))
                .setPositiveText(activity.getString(R.string.exit))
                .setPositiveListener(new TaskExitListener(this))
                .build(activity)
                .show();
        // handleError still runs after the dialog is shown, so the activity's general error
        // handling applies as well.
        activity.handleError(e);
    }

    @Override
    public void onSuccess(Object result) {
        onTaskResult((Step) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException, TimeoutException {
        return loadNextStep();
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
    }

    public Step loadNextStep() throws WrappedException, BizException, TimeoutException {
        // Example: for position 3, submitAdaptiveStep gets the subject, 4 and the entry stored at
        // 2.
        Step lastStep = activity.getApp().getDataStore().getEntry(position - 1);
        Step currStep = activity.getApp().getRequestQueue().submitAdaptiveStep(activity.subject, position + 1, lastStep);
        // Only steps of a nonzero kind are stored; a null or kind-0 ending step is not saved.
        if (currStep != null && currStep.getStepKind() != 0)
            activity.getApp().getDataStore().saveEntry(currStep);
        return currStep;
    }
}
