/*
 * Home search screen with entry buttons, a banner header and a rotating marquee bar. Each entry
 * button records a statistics event, where one is tracked, and opens its activity. The marquee
 * runs on a single MarqueeRunnable posted to the app's main handler. showMarquee with a list
 * resets the rotation, and showMarquee with null is one tick: it reloads data when the list or
 * index is unusable, hides the current message for 1 s, or shows it for 4 s. The position is saved
 * in preferences and read back in onResume. onPause hides the bar and stops ticking, and onDestroy
 * also cancels the banner load and any pending data load.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.AbTestConfig;
import com.pelmetor.uda.course.MarqueeMessage;
import com.pelmetor.uda.ui.activity.SpecialVideoListActivity;
import com.pelmetor.uda.ui.activity.challenge.ChallengeHomeActivity;
import com.pelmetor.uda.ui.activity.homework.ClassesListActivity;
import com.pelmetor.uda.ui.activity.inventory.InventoryHomeActivity;
import com.pelmetor.uda.ui.activity.lc.CompositionSearchActivity;
import com.pelmetor.uda.ui.activity.lc.TopicActivity;
import com.pelmetor.uda.ui.activity.scan.CameraActivity;
import com.pelmetor.uda.ui.activity.ucenter.LearnPlanActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.view.BannerView;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 拍照搜题
	 */
	private View pictureSearchButton;

	private BannerView headerView;

	private View marqueeLayer;// 用于描画外框
	private TextView marqueeText;// 实现滚动

	private Animation fadeInAnim;
	private Animation fadeOutAnim;

	private Animation bottomInAnim;
	private Animation topOutAnim;

	/**
	 * -1 marks no usable position, which sends the next tick to the reload branch.
	 */
	private int marqueeIndex = -1;
	private List marqueeItems = null;
	/**
	 * Handle to the last marquee data load, cancelled in onDestroy.
	 */
	private Future loadFuture = null;

	/**
	 * One shared instance, so every removeCallbacks call can find and drop the pending tick.
	 */
	private Runnable marqueeRunnable = new MarqueeRunnable(this);

	/**
	 * A non-null list restarts the rotation at index 0. Null advances the state by one step and
	 * posts the next tick.
	 */
	void showMarquee(List items) {

		if (items != null) {
			// The pending tick is removed before a new one is posted, so only one chain of ticks
			// runs at a time.
			getApp().getMainHandler().removeCallbacks(marqueeRunnable);

			marqueeItems = items;
			marqueeIndex = 0;

			getApp().getMainHandler().postDelayed(marqueeRunnable, 2000);

		} else if (marqueeItems == null || marqueeItems.size() == 0
				|| marqueeIndex < 0 || marqueeIndex > marqueeItems.size() - 1) {

			// While the cooldown has not passed, the tick is simply retried after the remaining
			// time and no data is loaded.
			if (!MarqueeMessage.isDue()) {
				getApp().getMainHandler().postDelayed(marqueeRunnable, MarqueeMessage.getRemainingCooldown());
			} else {
				getApp().getMainHandler().removeCallbacks(marqueeRunnable);

				// If the A/B setting hides the marquee, nothing is loaded and no tick is posted,
				// so the bar stays idle.
				loadMarqueeData();
			}
		} else if (marqueeText.isShown()) {

			// Moves past the message just hidden and stores marqueeIndex + 1, so index 2 becomes 3
			// and 4 is saved.
			marqueeIndex++;
			getApp().getPreferences()
					.putInt("marquee_last_show_pos", marqueeIndex + 1);
			marqueeText.startAnimation(topOutAnim); // 逐步消失
			marqueeText.setVisibility(View.GONE);

			// After the 1 s gap, the next tick finds the text hidden and shows the message at the
			// new index.
			getApp().getMainHandler().postDelayed(marqueeRunnable, 1000);

		} else {
			// The text is hidden here, so this tick shows the current message. A null or empty
			// message leaves the views unchanged, but the 4 s tick is still posted.
			MarqueeMessage msg = (MarqueeMessage) marqueeItems.get(marqueeIndex);

			if (msg != null && !TextUtils.isEmpty(msg.getMessage())) {

				// 设置内容
				marqueeText.setText(msg.getMessage());

				// 外面显示
				if (!marqueeLayer.isShown()) {
					// The first message after the bar was hidden fades in the whole bar. Later
					// messages only slide the text in from the bottom.
					marqueeLayer.startAnimation(fadeInAnim);
					marqueeLayer.setVisibility(View.VISIBLE);
				} else {
					// 描画滚动条
					marqueeText.startAnimation(bottomInAnim); // 逐步出现
				}

				if (!marqueeText.isShown()) {
					marqueeText.setVisibility(View.VISIBLE);
				}

			}

			// Each shown message stays for 4 s, then the next tick hides it.
			getApp().getMainHandler().postDelayed(marqueeRunnable, 4000);
		}
	}

	private void loadMarqueeData() {
		// Data is loaded only when the A/B configuration enables the marquee.
		if (AbTestConfig.isMarqueeShown()) {
			loadFuture = new NewsListLoadTask(this).execute(getApp().getTaskExecutor());
		}
	}

	@Override
	public String getPageName() {
		return "SearchFragment";
	}

	protected void openPictureSearch() {
		getApp().getStatsManager().trackScanSource(getActivity(), 0);
		startActivity(new Intent(getActivity(), CameraActivity.class));
	}

	private void openSpecialVideos() {
		Intent intent = new Intent(getActivity(), SpecialVideoListActivity.class);
		intent.putExtra("_title", "名师视频");
		intent.putExtra("_subject", 1);
		startActivity(intent);
	}

	private void openMissionCenter() {
		getApp().getStatsManager().trackTaskWealth(getActivity(), 0);
		startActivity(new Intent(getActivity(), MyWealthActivity.class));
	}

	private void openLearnPlan() {
		getApp().getStatsManager().trackDiscoverStudyPlanClick(getActivity());
		startActivity(new Intent(getActivity(), LearnPlanActivity.class));
	}

	private void openInventory() {
		getApp().getStatsManager().trackMemoryListView(getActivity());
		startActivity(new Intent(getActivity(), InventoryHomeActivity.class));
	}

	private void openLearnCircle() {
		startActivity(new Intent(getActivity(), TopicActivity.class));
	}

	private void openComposition() {
		getApp().getStatsManager().trackEssay(getActivity());
		startActivity(new Intent(getActivity(), CompositionSearchActivity.class));
	}

	private void openChallenge() {
		getApp().getStatsManager().trackChallengeClick(getActivity());
		startActivity(new Intent(getActivity(), ChallengeHomeActivity.class));
	}

	private void openHomework() {
		getApp().getStatsManager().trackDiscoverHomeworkEntry(getActivity());
		startActivity(new Intent(getActivity(), ClassesListActivity.class));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 加载动画
		fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.marquee_bar_fade_in);
		fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.marquee_bar_fade_out);

		bottomInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.marquee_bar_bottom_in);
		topOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.marquee_bar_top_out);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_search:
			openPictureSearch();
			break;

		case R.id.mission_center:
			openMissionCenter();
			break;

		case R.id.learn_circle:
			openLearnCircle();
			break;

		case R.id.homework:
			openHomework();
			break;

		case R.id.plan:
			openLearnPlan();
			break;

		case R.id.inventory:
			openInventory();
			break;

		case R.id.video:
			openSpecialVideos();
			break;

		case R.id.challenge:
			openChallenge();
			break;

		case R.id.composition:
			openComposition();
			break;
		case R.id.more:
			Toast.makeText(getActivity(), "更多新功能和新内容正在路上哦~", Toast.LENGTH_SHORT).show();

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_search, container, false);

		pictureSearchButton = root.findViewById(R.id.picture_search);

		root.findViewById(R.id.challenge).setOnClickListener(this);
		root.findViewById(R.id.composition).setOnClickListener(this);
		root.findViewById(R.id.learn_circle).setOnClickListener(this);
		root.findViewById(R.id.video).setOnClickListener(this);
		root.findViewById(R.id.mission_center).setOnClickListener(this);
		root.findViewById(R.id.plan).setOnClickListener(this);
		root.findViewById(R.id.inventory).setOnClickListener(this);
		root.findViewById(R.id.more).setOnClickListener(this);

		root.findViewById(R.id.homework).setOnClickListener(this);

		pictureSearchButton.setOnClickListener(this);
		registerForContextMenu(pictureSearchButton);

		LinearLayout parent = (LinearLayout) root.findViewById(R.id.body);

		headerView = new BannerView(getActivity(), 1);
		// The banner is created with mode 1 and added to the body layout. It is kept so onDestroy
		// can cancel its loading.
		parent.addView(headerView.createView(LayoutInflater.from(getActivity()), null, false));

		marqueeLayer = root.findViewById(R.id.marquee_bar_layer);
		marqueeLayer.setOnClickListener(this);
		marqueeText = (TextView) root.findViewById(R.id.marquee_msg);

		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (headerView != null) {
			headerView.cancelLoad();
		}

		// Stops the banner load, any pending marquee load and any queued tick, so none of them
		// reach the destroyed fragment.
		AppUtils.cancelFuture(loadFuture, true);
		getApp().getMainHandler().removeCallbacks(marqueeRunnable);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Because the bar is hidden here, the first message after resuming fades the whole bar in
		// again.
		marqueeLayer.setVisibility(View.GONE);
		marqueeText.setVisibility(View.GONE);

		getApp().getMainHandler().removeCallbacks(marqueeRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (marqueeItems == null) {
			// Falls back to the messages cached in MarqueeMessage when this fragment holds none.
			marqueeItems = MarqueeMessage.getMessages();
		}

		if (marqueeItems == null) {
			// if we do not have data, we load it
			loadMarqueeData();

		} else {

			// A saved position above the list size becomes -1, and a position equal to the size is
			// kept. Both go to the reload branch on the first tick. With 5 items, a saved 6
			// becomes -1, while a saved 5 stays at 5.
			marqueeIndex = getApp().getPreferences().getInt("marquee_last_show_pos", 0);
			if (marqueeIndex > marqueeItems.size()) {
				marqueeIndex = -1;
			}

			// 让显示进入循环播放状态
			getApp().getMainHandler().postDelayed(marqueeRunnable, 2000);
		}
	}
}
