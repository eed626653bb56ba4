/*
 * Posts a reply to a topic for CommentFragment, with an optional target reply id and image file.
 * Progress shows from onPreExecute until onFinish. On success it bumps feedback and mission
 * counters, shows a toast and raises the loaded topic's comment count. It then restarts the
 * comment adapter and resets the photo picker. Errors go to owner.showError.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.storage.PageListener;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.io.File;

class SubmitReplyTask extends BackgroundTask {
    final CommentFragment owner;
    private int topicId;
    private int replyId;
    private String content;
    private File image;

    public SubmitReplyTask(CommentFragment owner, int topicId, int replyId, String content, File image) {
        this.owner = owner;
        this.topicId = topicId;
        this.replyId = replyId;
        this.content = content;
        this.image = image;
    }

    @Override
    public void onPreExecute() {
        owner.showProgress();
    }

    @Override
    public void onError(Exception error) {
        owner.showError(error);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast matches submitReply, which always returns null.
        onReplySuccess((Void) data);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return submitReply();
    }

    /**
     * Hides the progress and the keyboard. The reply text is cleared on success only when no reply
     * target is set, so a targeted reply keeps its text.
     */
    @Override
    public void onFinish() {
        owner.hideProgress();
        // The fragment may have detached by the time the task ends.
        if (owner.replyEdit != null && owner.getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(owner.replyEdit.getWindowToken(), 0);
        }
    }

    public Void submitReply() throws WrappedException, BizException {
        owner.getApp().getDownloader().replyToTopic(topicId, replyId, content, image);
        return null;
    }

    public void onReplySuccess(Void data) {
        // Adds 5 to the feedback prompt's visit count, then runs both mission checks against the
        // owner's activity.
        FeedbackPrompt.getInstance().incrementVisitCount(5);
        MissionDialogManager.getInstance().checkMissionComplete(owner.getActivity());
        MissionDialogManager.getInstance().checkReward(owner.getActivity());
        Toast.makeText(owner.getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
        if (owner.replyEdit != null && owner.replyTarget == null) {
            owner.replyEdit.setText(""); // clear reply text
        }
        // The count changes only when a topic has been loaded, and the header's tag must be a
        // ReplyTag for the cast to hold. For example, 12 comments become 13 and the header text
        // reads "13".
        if (owner.topic != null) {
            owner.topic.setCommentCount(owner.topic.getCommentCount() + 1);
            ((ReplyTag) owner.topicHeader.getTag()).replyCountText.setText("" + owner.topic.getCommentCount());
        }
        // Calls adapter.start with a null PageListener; the cast selects that overload.
        owner.adapter.start((PageListener) null);
        // Clears the chosen photo and restores the camera icon so the next reply starts without an
        // image.
        owner.photoUri = null;
        owner.photoButton.setImageResource(R.drawable.ic_camera_small);
    }
}
