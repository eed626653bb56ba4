/*
 * Sends a like (vote 1) or unlike (vote -1) for a target user in the background and applies the
 * praise count it returns to UserProfileFragment. On success the like button's selected state, the
 * profile's disliked flag and both count displays are updated. On failure a short toast asks the
 * user to retry. onFinish resets the fragment's likeState to 0.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

public class PraiseTask extends BackgroundTask {
    public PraiseTask(UserProfileFragment fragment, int targetId, int vote) {
        this.fragment = fragment;
        this.targetId = targetId;
        this.vote = vote;
    }

    @Override
    public void onError(Exception e) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "点赞失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public void showPraise(Integer nCount) {
        // Once the fragment is detached, every update is skipped, including the profile's count.
        if (fragment.getActivity() == null) {
            return;
        }

        if (fragment.likeButton != null) {
            if (fragment.likeButton != null) {
                // Vote -1 deselects the button and marks the profile disliked, and vote 1 does the
                // reverse. Any other vote leaves both unchanged but still writes the count.
                if (vote == -1) {
                    fragment.likeButton.setSelected(false);
                    fragment.profile.setDisliked(true);
                } else if (vote == 1) {
                    fragment.likeButton.setSelected(true);
                    fragment.profile.setDisliked(false);
                }

                fragment.likeButton.setText(nCount + "");
            }
        }

        // Runs even when likeButton is null, so the profile's count still follows the value
        // returned.
        fragment.profile.setPraiseCount(nCount);
    }

    private int targetId;
    final UserProfileFragment fragment;
    private int vote;

    @Override
    public void onSuccess(final Object result) {
        showPraise((Integer) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return praise();
    }

    @Override
    protected void onFinish() {
        fragment.likeState = 0;
    }

    public Integer praise() throws WrappedException, BizException {
        if (vote == -1) {
            return fragment.getApp().getApiService()
                    .unlikeUser(targetId);
        } else if (vote == 1) {
            return fragment.getApp().getApiService()
                    .likeUser(targetId);
        }
        // A vote other than 1 or -1 makes no API call and reports 0, which showPraise then writes
        // as the count.
        return 0;
    }

}
