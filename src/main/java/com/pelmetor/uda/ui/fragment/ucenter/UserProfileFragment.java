/*
 * Shows a user profile: the signed-in user's own, or another user's chosen by the "id" argument.
 * Data arrives through the ProgressListener callbacks of fetchScheduleWithProgress. onProgress
 * redraws interim data only for the own profile, onSuccess stores the result through setProfile,
 * and onFinish tells the optional ProfileListener to prepare. On the own profile, taps open the
 * editor and the data reloads on each resume; on another user's profile the edit controls are
 * hidden and a like button sends a PraiseTask. Load and like Futures are cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.api.ProgressListener;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ucenter.UserProfileEditActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener, ProgressListener {
    UserProfile2 profile;
    TextView likeButton;
    private Future loadTask;
    private int userId;
    private Future likeTask;
    /**
     * Tap counter and timestamps used by handleNickTap; they reset after every third counted tap.
     */
    private int tapCount = 0;
    private long tapTime = 0L;
    private long lastTapTime = 0L;
    private ProfileListener listener;

    public static UserProfileFragment newInstance(
			int userId)
	{
		UserProfileFragment fragment = new UserProfileFragment();
		Bundle args = new Bundle();
		args.putInt("id", userId);
		fragment.setArguments(args);
		return fragment;
	}
	
	// Three quick taps on the own nickname show the user id
	private void handleNickTap()
	{
        if (!isSelfProfile()) {
            return;
        }

		tapTime = System.currentTimeMillis();
		// Taps at 0 ms, 400 ms and 900 ms count 1, 2 and 3 and show the toast, while a gap of 1000
		// ms or more restarts the count at 1. After a toast lastTapTime is 0, so the next tap
		// counts up from 0 whatever its timing.
		if (lastTapTime != 0 && tapTime - lastTapTime >= 1000)
		{
			tapCount = 1;
		}
		else
		{
			tapCount++;
		}
		lastTapTime = tapTime;
		if (tapCount == 3)
		{
            Toast.makeText(getActivity(), "user id: " + getApp().getSession().getUserId(), Toast.LENGTH_LONG).show();
            tapCount = 0;
			lastTapTime = 0;
		}
	}
	
	private void openEditor()
	{
		Intent intent = new Intent(getActivity(), UserProfileEditActivity.class);
		// Passes the fragment name under the key "UserProfileEditActivity".
		intent.putExtra("UserProfileEditActivity", "ProfileEditFragment");
		startActivity(intent);
	}
    @Override
    public String getPageName()
    {
        return "UserProfileFragment";
    }

    public void setProfile(UserProfile2 profile)
    {
        this.profile = profile;
        // likeButton is set only for another user's profile, so this branch enables liking only
        // there.
        if (null != likeButton) {
            likeButton.setVisibility(View.VISIBLE);
            likeButton.requestFocus();
            likeButton.setEnabled(true);
        }
        if (null != profile) {
            profile.bindView(getView());
        }
        if (listener != null) {
            // The listener receives every profile passed in, null included.
            listener.onProfile(profile);
        }
    }

    public void setListener(ProfileListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e)
    {

    }

    @Override
    public void onSuccess(Object result)
    {
        setProfile((UserProfile2) result);
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    public void refreshView(UserProfile2 profile2)
    {
        // Interim updates are ignored for null values and for another user's profile.
        if ((null == profile2) || (!isSelfProfile())) {
            return;
        }
        profile2.bindView(getView());
    }

    @Override
    public void onProgress(Object progress) {
        refreshView((UserProfile2) progress);
    }

    /**
     * A userId of 0 (no "id" argument) or the signed-in user's own id means the own profile.
     */
    protected boolean isSelfProfile() {
        return (getApp().getSession() != null) && (0 == userId || getApp().getSession().getId() == userId);
    }
    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The load is keyed by userId plus the subject id of the app's user profile.
		int uid = getApp().getUserProfile().getSubjectId();
        loadTask = getApp().getResourceLoader().fetchScheduleWithProgress(userId, uid, this);
    }

	@Override
	public void onClick(View p1)
	{
		switch (p1.getId())
		{
			case R.id.back:
				getActivity().finish();
				break;
			case R.id.nick:
				handleNickTap();
				break;
			case R.id.avatar:
			case R.id.signature:
			case R.id.school:
			case R.id.edit:
			case R.id.level_box:
				openEditor();
				break;
			case R.id.user_other_like:
				// A nonzero likeState blocks further requests, as does a profile that has not
				// loaded yet.
				if (likeState != 0 || profile == null)
				{
					return;
				}
				// likeState becomes 1 when profile.canLike() is true and -1 otherwise, and that
				// value is sent with the PraiseTask.
				likeState = profile.canLike() ? 1 : -1;
                likeTask = new PraiseTask(this, userId, likeState).execute(getApp().getTaskExecutor());
				break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        disableBusRegistration();
        // A restored instance takes userId from the state that onSaveInstanceState wrote. A
        // missing argument leaves userId at 0, which isSelfProfile treats as the own profile.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                userId = args.getInt("id");
            }
        } else {
            userId = savedInstanceState.getInt("id");
        }
    }
	/**
	 * Zero until a like click sets it to 1 or -1.
	 */
	int likeState = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.ucenter_user_profile, container, false);
		contentView.findViewById(R.id.nick).setOnClickListener(this);
		View editView = contentView.findViewById(R.id.edit);
		View avatarView = contentView.findViewById(R.id.avatar);
        // isSelfProfile depends on userId, which onCreate has already set.
        if (!isSelfProfile()) {
            avatarView.setEnabled(false);
            contentView.findViewById(R.id.tip_value_box).setVisibility(View.GONE);
            likeButton = (TextView) contentView.findViewById(R.id.user_other_like);
            likeButton.setOnClickListener(this);
            // Disabled and blank until setProfile delivers the loaded profile.
            likeButton.setEnabled(false);
            likeButton.setText("");
            // 8 is View.GONE, so the edit button takes no space on another user's profile.
            editView.setVisibility(8);
        } else {
            avatarView.setEnabled(true);
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(this);
            contentView.findViewById(R.id.level_box).setOnClickListener(this);
            contentView.findViewById(R.id.school).setOnClickListener(this);
            contentView.findViewById(R.id.signature).setOnClickListener(this);
        }
		avatarView.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The second argument is true for the load and false for the like request.
		AppUtils.cancelFuture(loadTask, true);
		AppUtils.cancelFuture(likeTask, false);
	}

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads the own profile on each resume unless a load is still running.
        if ((isSelfProfile()) && ((null == loadTask) || (loadTask.isDone()))) {
            int uid = getApp().getUserProfile().getSubjectId();
            loadTask = getApp().getResourceLoader().fetchScheduleWithProgress(userId, uid, this);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the same "id" key that onCreate reads back.
        outState.putInt("id", userId);
    }


}
