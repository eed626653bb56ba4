/*
 * Runs the user-center home screen. onCreateView wires fourteen rows to this fragment, and onClick
 * dispatches by view id to a method that starts the matching activity, opens feedback or the
 * market page, or shows the share panel. onResume starts a NotificationDotTask that shows or hides
 * the new-notification dot. Opening the message center starts a ReadNotificationTask that clears
 * the dot. getGuideLayoutIds reports where the achievement row sits, and onActivityResult forwards
 * results to the share panel.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.SpecialVideoListActivity;
import com.pelmetor.uda.ui.activity.ucenter.CollectIndexActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.activity.ucenter.QuestionWrongCategoryActivity;
import com.pelmetor.uda.ui.activity.ucenter.SettingActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.UseGuideActivity;
import com.pelmetor.uda.ui.activity.ucenter.UserProfileEditActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class UCenterHomeFragment extends BaseFragment implements View.OnClickListener {
	public static Fragment newInstance() {
		return new UCenterHomeFragment();
	}

	public UCenterHomeFragment() {
	}

	@Override
	public String getPageName() {
		return "UCenterHomeFragment";
	}

	protected void openProfileAndQA() {
		// Requires a session; without one there is nothing to open.
		UserProfile2 profile = getApp().getSession();
		if (profile == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
		intent.putExtra("arg_view_mode", 2);
		intent.putExtra("id", profile.getId());
		startActivity(intent);
	}

	protected void openCollection() {
		Intent intent = new Intent(getActivity(), CollectIndexActivity.class);
		startActivity(intent);
	}

	protected void openWrongQuestions() {
		Intent intent = new Intent(getActivity(), QuestionWrongCategoryActivity.class);
		startActivity(intent);
	}

	protected void openSettings() {
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	protected void openFeedback() {
		FeedbackPrompt.getInstance().openFeedback(getActivity());
	}

	protected void rateApp() {
		FeedbackPrompt.getInstance().openMarket(getActivity());
	}

	protected void openGrowingReport() {
		Intent intent = new Intent(getActivity(), UCenterActivity.class);
		intent.putExtra("arg_start_type", 2);
		startActivity(intent);
	}

	@Override
	protected int[] getGuideLayoutIds() {
		// Returns null when the view has not been created yet or is already destroyed.
		View view = getView();
		if (view == null) {
			return null;
		}
		// The seven slots hold screen x and y with fixed offsets, the target's width and height,
		// two fixed values and the tip string resource. For example, a target at (100, 800) gives
		// x 350 and y 770.
		int res[] = new int[7];
		View target = view.findViewById(R.id.achievement_hall);
		int location[] = new int[2];
		// Fills location with absolute screen pixels. Before layout, the width and height read 0.
		target.getLocationOnScreen(location);
		res[0] = location[0] + 250;
		res[1] = location[1] - 30;
		res[2] = target.getWidth();
		res[3] = target.getHeight();
		res[4] = 0;
		res[5] = 3;
		res[6] = R.string.mask_tip_achievement_hall;
		return res;
	}

	private void openMsgCenter() {
		Intent intent = new Intent(getActivity(), MsgCenterActivity.class);
		startActivity(intent);
		// Started right after the activity launch, so the dot is cleared while the message center
		// opens.
		new ReadNotificationTask(this).execute(getApp().getTaskExecutor());
	}

	private void openMyWealth() {
		// Records the wealth statistic before navigating away.
		getApp().getStatsManager().trackTaskWealth(getActivity(), 1);
		Intent intent = new Intent(getActivity(), MyWealthActivity.class);
		startActivity(intent);
	}

	private void openFamousTeacherVideos() {
		Intent intent = new Intent(getActivity(), SpecialVideoListActivity.class);
		// The title and subject extras set up the shared video list; openSpecialVideos starts the
		// same activity without them.
		intent.putExtra("_title", "名师视频");
		intent.putExtra("_subject", 1);
		startActivity(intent);

	}

	private void openSpecialVideos() {
		Intent intent = new Intent(getActivity(), SpecialVideoListActivity.class);
		startActivity(intent);
	}

	private void openUseGuide() {
		Intent intent = new Intent(getActivity(), UseGuideActivity.class);
		startActivity(intent);
	}

	private void openProfileEdit() {
		Intent intent = new Intent(getActivity(), UserProfileEditActivity.class);
		intent.putExtra("UserProfileEditActivity", GradeSchoolSelectionFragment.fragmentName);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		// Every result is forwarded regardless of request code, with a new handler tied to the
		// current activity.
		SharePanel.handleActivityResult(data, request, SharePanel.createHandler(getActivity()));
	}

	@Override
	public void onClick(View v) {
		// Ids without a case fall to default and do nothing, so a row wired in onCreateView also
		// needs a case here.
		switch (v.getId()) {
		case R.id.favorite:
			openCollection();
			break;
		case R.id.play_with_friends:
			// Passes the application singleton rather than the activity as the second argument.
			SharePanel.show(getActivity(), UdaApplication.getInstance(), SharePanel.createHandler(getActivity()));
			break;
		case R.id.feedback:
			openFeedback();
			break;
		case R.id.request_praise:
			rateApp();
			break;
		case R.id.settings:
			openSettings();
			break;
		case R.id.my_qa:
			openProfileAndQA();
			break;
		case R.id.growing_report:
			openGrowingReport();
			break;
		case R.id.achievement_hall:
			openMyWealth();
			break;
		case R.id.msg_center:
			openMsgCenter();
			break;
		case R.id.zhuanti:
			openSpecialVideos();
			break;
		case R.id.right_posture_using_uda:
			openUseGuide();
			break;
		case R.id.video:
			openFamousTeacherVideos();
			break;
		case R.id.grade_school:
			openProfileEdit();
			break;
		case R.id.question_list_wrong:
			openWrongQuestions();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ucenter_home, container, false);
		view.findViewById(R.id.my_qa).setOnClickListener(this);
		view.findViewById(R.id.settings).setOnClickListener(this);
		view.findViewById(R.id.feedback).setOnClickListener(this);
		view.findViewById(R.id.request_praise).setOnClickListener(this);
		view.findViewById(R.id.growing_report).setOnClickListener(this);
		view.findViewById(R.id.favorite).setOnClickListener(this);
		view.findViewById(R.id.achievement_hall).setOnClickListener(this);
		view.findViewById(R.id.msg_center).setOnClickListener(this);
		view.findViewById(R.id.zhuanti).setOnClickListener(this);
		view.findViewById(R.id.play_with_friends).setOnClickListener(this);
		view.findViewById(R.id.right_posture_using_uda).setOnClickListener(this);
		view.findViewById(R.id.video).setOnClickListener(this);
		view.findViewById(R.id.grade_school).setOnClickListener(this);
		view.findViewById(R.id.question_list_wrong).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the dot is refreshed after returning from the message center or
		// any other screen.
		new NotificationDotTask(this).execute(getApp().getTaskExecutor());
	}

}
