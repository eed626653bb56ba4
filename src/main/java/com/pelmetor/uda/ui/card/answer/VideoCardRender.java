/*
 * Renders a lesson video as a question card with a mark group and drives a WePlayer inside it.
 * createView inflates the layout, finds the views and posts VideoSetupRunnable half a second
 * later. That runnable calls bindData, which creates the player and fills in the title, time,
 * description and teacher. A tap on the thumbnail reveals the player layer and sets its source;
 * player callbacks then toggle the loading view and resize the layer. Pause and resume hooks pause
 * playback and later resume only what they paused, and onDestroy releases the player.
 */
package com.pelmetor.uda.ui.card.answer;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.libweplayer.player.PlayerCallback;
import com.pelmetor.libweplayer.player.WePlayer;
import com.pelmetor.libweplayer.ui.UdaPlayerController;
import com.pelmetor.libweplayer.ui.WePlayerView;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;

public class VideoCardRender extends BaseQuestionCard implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, PlayerCallback {
	private BaseActivity activity;
	private RelativeLayout playerLayer;
	private View header;
	/**
	 * Null until bindData runs after the 500 ms delay, which is why onDestroy, onPause, onResume
	 * and onClick check it.
	 */
	private WePlayer player;
	private WePlayerView playerView;
	private ImageView cover;
	private View thumbnail;
	private View loadingView;
	private DisplayImageOptions imageOptions;
	private LessonView videoData;
	/**
	 * Set by onPause only when it paused a playing player, and cleared by onResume after resuming.
	 * This keeps onResume from restarting a video that was already paused.
	 */
	private boolean wasPlaying = false;
	private TextView titleView;
	private TextView timerView;
	private TextView descView;
	private TextView teacherView;
	/**
	 * True for modes 100003, 100005 and 100006; createView then hides the answer area after
	 * binding the mark group.
	 */
	private boolean hideAnswer=false;

	private void openTeacherProfile(int teacherId) {
		Intent intent = new Intent(activity, ProfileAndQAActivity.class);
		intent.putExtra("id", teacherId);
		activity.startActivity(intent);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Object data) {
		// The host's context must be a BaseActivity or the cast fails. The app, header lookup and
		// toasts all go through this activity.
		activity = (BaseActivity) getHost().getContext();
		View rootView = inflater.inflate(R.layout.video_card, container, false);
		videoData = (LessonView) data;
		switch (getMode()) {
		case 100006:
		case 100003:
		case 100005:{
			hideAnswer = true;
			break;
		}
		default: hideAnswer=false;
		}
		// The black drawable is shown while loading, on failure and for an empty URI, layered over
		// the app's default image options.
		imageOptions = new DisplayImageOptions.Builder().cloneFrom(
				activity.getApp().getImageOptions())
				.showImageOnLoading(R.drawable.black_drawable)
				.showImageOnFail(R.drawable.black_drawable)
				.showImageForEmptyUri(R.drawable.black_drawable).build();

		// The header is looked up in the activity rather than the card, so it may be null;
		// onStateChanged checks it before hiding or showing it.
		header = activity.findViewById(R.id.header);
		thumbnail = rootView.findViewById(R.id.thumbnail);
		cover = (ImageView) rootView.findViewById(R.id.cover);
		playerLayer = (RelativeLayout) rootView.findViewById(R.id.player_layer);
		playerView = (WePlayerView) rootView.findViewById(R.id.we_player_surface);
		titleView = (TextView)rootView.findViewById(R.id.video_title);
		timerView = (TextView)rootView.findViewById(R.id.timer);
		teacherView = (TextView)rootView.findViewById(R.id.teacher);
		descView = (TextView)rootView.findViewById(R.id.video_desc);
		loadingView = rootView.findViewById(R.id.video_loading);
		// The mark group is bound in every mode. In hidden-answer modes, the answer view is then
		// set to GONE.
		QuestionViewBinder.bindMarkGroup(rootView, videoData, this, true);
		if(hideAnswer){
			rootView.findViewById(R.id.answer).setVisibility(View.GONE);
		}
		// bindData runs 500 ms later on the main handler. Until then, the teacher and thumbnail
		// have no click listener and no player exists.
		activity.getApp().getMainHandler().postDelayed(new VideoSetupRunnable(this), 500L);
		return rootView;
	}
	
	final void bindData(){
		playerView.setDebug(false);
		playerView.setSavePlayProgress(true);
		playerView.setHasMobileNetHint(false);
		// This card is the PlayerCallback, so state, error, buffering and rendering events come
		// back to the methods below.
		player = playerView.createPlayer(new UdaPlayerController(activity), this);
		titleView.setText(videoData.getTitle());
		// The upload time is formatted as a date, for example "2020-01-05 14:30".
		String timeData = DateFormat.format("yyyy-MM-dd HH:mm", videoData.getUploadTime()).toString();
		timerView.setText(timeData);
		// Integer division gives the minutes and the remainder gives the seconds; for example, 754
		// seconds becomes 12分34秒.
		int duration = videoData.getDurationSeconds();
		String descStr = "时长："+duration/60+"分"+duration%60+"秒"+"\n";
		descStr += "知识点："+videoData.getTitle()+"\n";
		descStr += "播放次数："+videoData.getPlayCount()+"次";
		descView.setText(descStr);
		// Only the name after the prefix gets the main color. With the 3-character prefix and a
		// 4-character name, the span covers indices 3 to 7.
		int offset = "主讲：".length();
		String teacherStr = "主讲："+videoData.getUser().getUsername();
		SpannableString newTeacherStr = new SpannableString(teacherStr);
		newTeacherStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_color)), offset, teacherStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		teacherView.setText(newTeacherStr);
		teacherView.setOnClickListener(this);
		activity.getApp().getImageLoader().displayImage(videoData.getCoverUrl(),cover, imageOptions);
		thumbnail.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Release happens only when bindData has already created the player.
		if (player != null) {
			player.release();
		}
	}

	@Override
	public void onStateChanged(int state) {
		// States 1 and 0/-1 show and hide loading; 5 ends full screen and rewinds; 101 and 100
		// switch the player layer to full height or back to 558 px with the header hidden or shown.
		switch (state) {
		case 1:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case -1:
		case 0:
			loadingView.setVisibility(View.GONE);
			break;
		case 5:
			// Only a full-screen player leaves full screen and seeks to 0 when state 5 arrives;
			// otherwise nothing happens.
			if(player.isFullScreen()){
				player.toggleFullScreen();
				player.seekTo(0);
			}
			break;
		case 101: {
			if (header != null) {
				header.setVisibility(View.GONE);
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)playerLayer.getLayoutParams();
			layoutParams.topMargin=0;
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			playerLayer.setLayoutParams(layoutParams);
			break;

		}
		case 100: {
			if (header != null) {
				header.setVisibility(View.VISIBLE);
			}
			Log.d("CardVideoRender", "onPlayerStateChanged : " + state);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)playerLayer.getLayoutParams();
			layoutParams.topMargin=0;
			layoutParams.height = 558;
			playerLayer.setLayoutParams(layoutParams);
			break;

		}
		}
	}

	@Override
	public void onError(int what, int extra) {
		// Only the extra code is checked: the minimum int sets the source again; -1010 and
		// -1004/-110 call reset and show a toast.
		switch (extra) {
		case -2147483648: {
			// Retries with the same URL and title that the thumbnail click uses.
			player.setSource(videoData.getVideoUrl(), videoData.getTitle());
			break;
		}
		case -1010: {
			player.reset();
			if (activity != null) {
				Toast.makeText(activity, "视频解码失败，请重试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		case -1004:
		case -110: {
			player.reset();
			if (activity != null) {
				Toast.makeText(activity, "视频加载失败，请重试播放", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

		}
	}

	@Override
	public void onBufferingStart() {
		loadingView.setVisibility(View.VISIBLE);
	}

	

	@Override
	public void onPause() {
		super.onPause();
		// wasPlaying is set only when the player was playing and gets paused.
		if (player != null && player.isPlaying()) {
			player.togglePlayPause();
			wasPlaying = true;
		}
	}

	@Override
	public void onRenderingStart() {
		loadingView.setVisibility(View.GONE);
	}


	@Override
	public void onReady() {
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkId) {
		QuestionViewBinder.setMarkAnswer(this, checkId);
		postUpdate(0L);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// bindData registers this listener on the teacher and thumbnail views; a backup click
		// finishes the activity.
		case R.id.backup: {
			activity.finish();
			break;
		}
		case R.id.teacher:{
			openTeacherProfile(videoData.getUser().getId());
			// The player is reset after the profile activity starts, so playback stops when the
			// card is left.
			if(player != null){
				player.reset();
			}
			break;
		}
		case R.id.thumbnail: {
			// The loading view stays visible until a state of 0 or -1, rendering start or
			// buffering end hides it.
			loadingView.setVisibility(View.VISIBLE);
			thumbnail.setVisibility(View.INVISIBLE);
			playerLayer.setVisibility(View.VISIBLE);
			if (player != null) {
				if (videoData != null
						&& !TextUtils.isEmpty(videoData.getVideoUrl())) {
					player.setSource(videoData.getVideoUrl(), videoData.getTitle());
				} else {
					Toast.makeText(activity, "没有找到视频链接", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(activity, "没有找到视频播放器", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a paused player is resumed, and only after onPause set wasPlaying.
		if (player != null && player.isPaused()) {
			if (wasPlaying) {
				player.togglePlayPause();
				wasPlaying = false;
			}
		}
	}

	@Override
	public void onBufferingEnd() {
		loadingView.setVisibility(View.GONE);
	}
}
