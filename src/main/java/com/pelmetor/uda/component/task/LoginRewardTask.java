/*
 * Fetches the login reward in the background and, on success, shows a floating dialog with the
 * reward text and an OK button that closes it. Errors go to the hosting activity's handleError.
 * The context is cast to BaseActivity there, so any other Context type throws ClassCastException.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.mission.GenericMission;
import com.pelmetor.uda.ui.activity.BaseActivity;

class LoginRewardTask extends BackgroundTask<GenericMission> {

	final MissionDialogManager owner;
	private Context context;

	public LoginRewardTask(MissionDialogManager missionDialogManager, Context context)
	{
		super();
		this.owner = missionDialogManager;
		this.context = context;
	}

	@Override
	protected void onError(Exception e)
	{
		((BaseActivity) context).handleError(e);
	}

	@Override
	public void onSuccess(GenericMission result)
	{
		showLoginReward(result);
	}

	public void showLoginReward(GenericMission reward)
	{
		// A null reward or empty text means there is nothing to show, and no dialog is built.
		if (reward == null || TextUtils.isEmpty(reward.getText()))
			return;
		Dialog dialog = new Dialog(context, R.style.floatingDialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.mission_complete_login);
		((TextView) dialog.findViewById(R.id.ucoin)).setText(reward.getText());
		dialog.findViewById(R.id.ok).setOnClickListener(new LoginRewardDismissListener(this, dialog));
		// If show() throws, the exception is ignored and the dialog is simply dropped.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public GenericMission doInBackground() throws WrappedException, BizException
	{
		return fetchLoginReward();
	}

	public GenericMission fetchLoginReward() throws WrappedException, BizException
	{
		return UdaApplication.getInstance().getApiService().checkLoginAchievement();
	}
}
