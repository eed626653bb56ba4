/*
 * Singleton hub that starts the mission-related background tasks and builds the ranking-update
 * dialog. Each check method runs its task on the application's task executor only when no earlier
 * task of that kind is pending, judged by the Future it keeps, so repeat calls while one runs are
 * dropped. upgradeLevel has no such guard. The tasks call back into this manager: a monster result
 * triggers checkRankingUpdate, and a successful ranking update triggers checkMissionComplete.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.mission.UserProfile;
import com.pelmetor.uda.util.ApiHelper;

import java.util.concurrent.Future;

public class MissionDialogManager {

	private static MissionDialogManager instance;
	/**
	 * Last submitted Future for each task kind. Null before the first start; a Future that is done
	 * allows a new start.
	 */
	private Future missionCompleteTask;
	private Future loginRewardTask;
	private Future upgradeTask;
	private Future rewardTask;
	private Future monsterTask;

	/**
	 * Rebuilt on every showRankingUpdate call and shared by all the items in that dialog.
	 */
	private DisplayImageOptions displayOptions;

	private MissionDialogManager() {

	}

	public static MissionDialogManager getInstance() {
		if (instance == null) {
			instance = new MissionDialogManager();
		}
		return instance;
	}

	/**
	 * Builds a floating dialog for a level-up. Each non-null reward field on the profile adds one
	 * item: an icon loaded from its resource URL and a fixed caption. If all four are null, the
	 * row is empty but the dialog still shows. OK closes it, and share opens the share panel.
	 */
	void showRankingUpdate(final Context context, UserProfile rankingInfo) {
		Dialog dialog = new Dialog(context, R.style.floatingDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.mission_ranking_update);

		// Copies the app-wide image options but uses default_header while loading, on failure and
		// for an empty URI.
		displayOptions = new DisplayImageOptions.Builder().cloneFrom(UdaApplication.getInstance().getImageOptions())
				.showImageOnFail(R.drawable.default_header).showImageForEmptyUri(R.drawable.default_header)
				.showImageOnLoading(R.drawable.default_header).build();

		dialog.findViewById(R.id.share).setOnClickListener(new RankingShareListener(this, context, rankingInfo));
		dialog.findViewById(R.id.ok).setOnClickListener(new RankingDismissListener(this, dialog));

		TextView level = (TextView) dialog.findViewById(R.id.level);
		// Inserts the new level into the localized congratulation format string.
		level.setText(String.format(context.getString(R.string.mission_ranking_update_congratulation), rankingInfo.getNewLevel()));
		LinearLayout container = (LinearLayout) dialog.findViewById(R.id.upgradeItemContainer);
		container.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in pixels, so items get 5 px on the left and right.
		ll.setMargins(5, 0, 5, 0);

		container.removeAllViews();
		View itemView;
		ImageView itemImage;
		TextView desc;
		// Items appear in the fixed order avatar, speedup, nickname, mission. They share one
		// layout and differ only in image URL and caption.
		if (rankingInfo.getAvatar() != null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.mission_ranking_update_item, null, false);
			itemImage = (ImageView) itemView.findViewById(R.id.update_item);
			UdaApplication.getInstance().getImageLoader()
					.displayImage(ApiHelper.toResourceUrl(rankingInfo.getAvatar()), itemImage, displayOptions);
			desc = (TextView) itemView.findViewById(R.id.description);
			desc.setText("头像框");
			container.addView(itemView, ll);
		}

		if (rankingInfo.getExperienceSpeedup() != null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.mission_ranking_update_item, null, false);
			itemImage = (ImageView) itemView.findViewById(R.id.update_item);
			UdaApplication.getInstance().getImageLoader()
					.displayImage(ApiHelper.toResourceUrl(rankingInfo.getExperienceSpeedup()), itemImage, displayOptions);
			desc = (TextView) itemView.findViewById(R.id.description);
			desc.setText("经验加速");
			container.addView(itemView, ll);
		}

		if (rankingInfo.getNickname() != null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.mission_ranking_update_item, null, false);
			itemImage = (ImageView) itemView.findViewById(R.id.update_item);
			UdaApplication.getInstance().getImageLoader()
					.displayImage(ApiHelper.toResourceUrl(rankingInfo.getNickname()), itemImage, displayOptions);
			desc = (TextView) itemView.findViewById(R.id.description);
			desc.setText("新称号");
			container.addView(itemView, ll);
		}

		if (rankingInfo.getMission() != null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.mission_ranking_update_item, null, false);
			itemImage = (ImageView) itemView.findViewById(R.id.update_item);
			UdaApplication.getInstance().getImageLoader()
					.displayImage(ApiHelper.toResourceUrl(rankingInfo.getMission()), itemImage, displayOptions);
			desc = (TextView) itemView.findViewById(R.id.description);
			desc.setText("更多任务");
			container.addView(itemView, ll);
		}
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	public void checkMissionComplete(Context context) {
		// A null context, or a task still running, makes this a no-op.
		if (context != null && (missionCompleteTask == null || missionCompleteTask.isDone())) {
			missionCompleteTask = new MissionCompleteTask(this, context).execute(UdaApplication.getInstance().getTaskExecutor());
		}
	}

	public void upgradeLevel(Context context, int currentLevel, UpgradeCallback callback) {
		// Every call starts a new task. No Future is kept, so overlapping upgrade requests are
		// possible.
		new LevelUpgradeTask(this, currentLevel, callback).execute(UdaApplication.getInstance().getTaskExecutor());
	}

	public void checkRankingUpdate(boolean challengeLevel, Context context) {
		// Unlike the other checks, there is no null-context test here. The context passes through
		// RankingUpdateTask to checkMissionComplete, which ignores null.
		if (upgradeTask == null || upgradeTask.isDone()) {
			upgradeTask = new RankingUpdateTask(this, challengeLevel, context).execute(UdaApplication.getInstance()
					.getTaskExecutor());
		}
	}

	public void checkLoginReward(Context context) {
		if (context != null && (loginRewardTask == null || loginRewardTask.isDone())) {
			loginRewardTask = new LoginRewardTask(this, context).execute(UdaApplication.getInstance().getTaskExecutor());
		}
	}

	public void checkReward(Context context) {
		if (context != null && (rewardTask == null || rewardTask.isDone())) {
			// Runs LoadTask under the same one-at-a-time guard.
			rewardTask = new LoadTask(this, context).execute(UdaApplication.getInstance().getTaskExecutor());
		}
	}

	public void checkMonster(Context context) {
		if (context != null && (monsterTask == null || monsterTask.isDone())) {
			monsterTask = new MonsterFindTask(this, context).execute(UdaApplication.getInstance().getTaskExecutor());
		}
	}
}
