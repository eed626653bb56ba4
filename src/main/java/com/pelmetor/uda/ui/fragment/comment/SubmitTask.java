/*
 * Background task that submits a question through the downloader with a target id, text, an
 * optional image file and a flag, then reports back on the UI. onPreExecute shows progress and
 * onFinish hides it. On success it shows a toast, updates the feedback, mission and stats
 * counters, and closes the activity with RESULT_OK. On error it hands the exception to the
 * fragment.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.io.File;

class SubmitTask extends BackgroundTask {

    final AskQuestionFragment fragment;

    /**
     * Passed as-is to askQuestion along with flag.
     */
    private int targetId;
    private String content;
    private Uri imageUri;
    private int flag;

    public SubmitTask(AskQuestionFragment fragment,int targetId, String content,
            Uri imageUri, int flag) {
        this.fragment = fragment;
        this.targetId = targetId;
        this.content = content;
        this.imageUri = imageUri;
        this.flag = flag;
    }

    @Override
    public void onPreExecute() {
        fragment.showProgress();
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    public void onSuccess(Object result) {
        onSubmitSuccess((Void) result);
    }

    public void onSubmitSuccess(Void result) {
        // This bumps the feedback prompt's visit count by 4 for each successful submission.
        FeedbackPrompt.getInstance().incrementVisitCount(4);
        Toast.makeText(fragment.getActivity(), "操作成功", Toast.LENGTH_SHORT)
                .show();
        MissionDialogManager.getInstance().checkMissionComplete(
                fragment.getActivity());
        // The stats call gets 0 when flag is positive and 1 otherwise; for example, flag 3 gives 0
        // and flag 0 gives 1.
        fragment.getApp()
                .getStatsManager()
                .trackQuestionAsk(fragment.getActivity(), flag > 0 ? 0 : 1);
        // RESULT_OK is set before finish so the launching screen receives it.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return submit();
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
    }

    public Void submit() throws WrappedException, BizException {
        // With no image URI the file argument is null; otherwise the URI's path is turned straight
        // into a File.
        File file = imageUri == null ? null : new File(imageUri.getPath());
        fragment.getApp().getDownloader()
                .askQuestion(targetId, content, file, flag);
        // No payload is returned, and null matches the Void cast in onSuccess.
        return null;
    }

}
