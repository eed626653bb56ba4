/*
 * Fetches the monster config in the background and, when the config says to show, opens a
 * full-screen dialog that closes itself after 5 seconds. Tapping the monster reports a find.
 * Tapping the root or cancelling reports a miss. Each report starts a ranking update through the
 * manager and shows a toast. The context must be a BaseActivity, since both error handling and the
 * timed dismissal cast to it.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.mission.MissionConfig;
import com.pelmetor.uda.ui.activity.BaseActivity;

class MonsterFindTask extends BackgroundTask<MissionConfig> {

	final MissionDialogManager owner;
	Context context;

	public MonsterFindTask(MissionDialogManager missionDialogManager, Context context)
	{
		super();
		owner = missionDialogManager;
		this.context = context;
	}

	protected void showMonsterDialog(MissionConfig config)
	{
		// The base onSuccess runs first, even when the config is null or hidden and nothing is
		// shown.
		super.onSuccess(config);
		if (config == null) {
			return;
		}
		if (!config.isShow()) {
			return;
		}

		Dialog dialog = new Dialog(context, R.style.floatingDialog);
		dialog.setContentView(R.layout.mission_monster_dialog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Rect rectangle = new Rect();
		dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// The window size is set to the display's full pixel size, so the dialog covers the
		// screen.
		params.height = metrics.heightPixels;
		params.width = metrics.widthPixels;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.root).setOnClickListener(new MonsterRootClickListener(this, dialog));
		dialog.findViewById(R.id.monster).setOnClickListener(new MonsterClickListener(this, dialog));
		// Only the back key and outside taps cancel. Dismissals by the click listeners or the
		// timer do not reach this listener.
		dialog.setOnCancelListener(new MonsterCancelListener(this));

		try {
			dialog.show();
		} catch (Exception e) {
		}
		((BaseActivity) context).getHandler().postDelayed(new MonsterDismissRunnable(this, dialog), 5000);
	}

	@Override
	protected void onError(Exception e)
	{
		((BaseActivity) context).handleError(e);
	}

	@Override
	protected void onSuccess(MissionConfig result)
	{
		showMonsterDialog(result);
	}

	void onMonsterResult(boolean levelUp)
	{
		// levelUp becomes the force flag sent by RankingUpdateTask. If an earlier update is still
		// running, this report is dropped by the manager's guard.
		owner.checkRankingUpdate(levelUp, context);
		if (levelUp) {
			Toast.makeText(context, "哇哦，你找到了一个小怪兽", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "没点小怪兽，再找找吧!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected MissionConfig doInBackground() throws WrappedException, BizException
	{
		return findMonster();
	}

	protected MissionConfig findMonster() throws WrappedException, BizException
	{
		return UdaApplication.getInstance().getApiService().getMonsterConfig();
	}
}
