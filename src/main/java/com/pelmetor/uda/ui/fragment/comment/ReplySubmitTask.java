/*
 * Posts a reply to a topic, with an optional photo file, through the app downloader in the
 * background, wrapped in ReplyFragment's progress display. On success it updates the feedback and
 * mission managers, shows a toast and closes the hosting activity with RESULT_OK. Errors go to the
 * fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Activity;
import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.io.File;

class ReplySubmitTask extends BackgroundTask<Void> {
    final ReplyFragment fragment;
    private int topicId;
    private int replyTarget;
    private String content;
    private File photo;

    public ReplySubmitTask(ReplyFragment replyFragment, int topicId, int replyTarget, String content, File photo) {
        this.fragment = replyFragment;
        this.topicId = topicId;
        this.replyTarget = replyTarget;
        this.content = content;
        this.photo = photo;
    }

    @Override
    public void onPreExecute() {
        fragment.showProgress();
    }

    @Override
    public void onError(Exception ex) {
        fragment.showError(ex);
    }

    @Override
    public Void doInBackground() throws WrappedException, BizException {
        return sendReply();
    }

    @Override
    public void onSuccess(Void result){
        // Adds 5 to the feedback prompt's visit count for a posted reply.
        FeedbackPrompt.getInstance().incrementVisitCount(5);
        MissionDialogManager.getInstance().checkMissionComplete(fragment.getActivity());
        MissionDialogManager.getInstance().checkReward(fragment.getActivity());
        Toast.makeText(fragment.getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
        // TopicFragment.onActivityResult requires RESULT_OK before it reloads its list and flags a
        // new post.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
    }

    public Void sendReply() throws WrappedException, BizException {
        // A null photo, from a reply without a photo URI, is passed on to the downloader
        // unchanged, and so is replyTarget.
        fragment.getApp().getDownloader().replyToTopic(topicId, replyTarget, content, photo);
        return null;
    }
}
