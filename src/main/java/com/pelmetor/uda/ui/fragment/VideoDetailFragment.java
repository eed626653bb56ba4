/*
 * Shows one lesson's details and plays its video in an embedded player. onCreateView builds the
 * real layout into rootView and creates the player, but returns only a loading placeholder.
 * onActivityCreated starts VideoDetailLoadTask, whose success calls showVideo to swap rootView
 * into the placeholder and fill it. Playback starts only when the thumbnail is tapped, and player
 * callbacks toggle the loading indicator and the layout. The lifecycle pauses and resumes the
 * player, and on destroy it cancels the load and releases the player.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.libweplayer.player.PlayerCallback;
import com.pelmetor.libweplayer.player.WePlayer;
import com.pelmetor.libweplayer.ui.UdaPlayerController;
import com.pelmetor.libweplayer.ui.WePlayerView;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, PlayerCallback {

    /**
     * Built in onCreateView but not on screen until showVideo places it inside the placeholder
     * that serves as this fragment's view. It is cleared in onDestroy.
     */
    private View rootView;
    private int videoId;
    private View thumbnailView;
    private ImageView coverView;
    private RelativeLayout playerLayout;
    private TextView titleView;
    private TextView timerView;
    private TextView teacherView;
    private TextView descView;
    private LessonView video;
    private View loadingView;
    /**
     * Kept so that onDestroy can cancel the load if the fragment goes away first.
     */
    private Future loadFuture;
    private WePlayer playerController;
    /**
     * Set only when onPause itself paused playback, so onResume does not restart a video that the
     * user had paused.
     */
    private boolean wasPlayingBeforePause = false;
    private DisplayImageOptions imageOptions;
    private WePlayerView playerView;

    public static VideoDetailFragment newInstance(int videoId) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putInt("v_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    private void openTeacherProfile(int id) {
        Intent it = new Intent(getActivity(), ProfileAndQAActivity.class);
        it.putExtra("id", id);
        startActivity(it);
    }

    @Override
    public String getPageName() {
        return "VideoDetailFragment";
    }

    /**
     * The state action codes used here are -1 and 0 to hide loading, 1 to show it, 5 to end full
     * screen and rewind, and 100 or 101 to switch layout.
     */
    @Override
    public void onStateChanged(int action) {
        switch (action) {
            case -1:
            case 0:
                loadingView.setVisibility(View.GONE);
                break;
            case 5:
                // The player leaves full screen and rewinds to the start only when it is in full
                // screen; otherwise this action does nothing.
                if (playerController.isFullScreen()) {
                    playerController.toggleFullScreen();
                    playerController.seekTo(0);
                }
                break;
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 100:
                Log.d("VideoDetailFragment", "onPlayerStateChanged : " + action);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
                // These values are raw pixels, since LayoutParams sizes are given in pixels.
                params.topMargin = 144;
                params.height = 558;
                playerLayout.setLayoutParams(params);
                break;
            case 101:
                params = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
                // A zero margin with a MATCH_PARENT height lets the player layer fill its parent.
                params.topMargin = 0;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerLayout.setLayoutParams(params);
                break;
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Only the extra code is checked; what is ignored.
        switch (extra){
            case MediaPlayer.MEDIA_ERROR_SYSTEM:
                // For a system error the same URL and title are set again, which retries playback
                // instead of resetting the player.
                playerController.setSource(video.getVideoUrl(), video.getTitle());
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                // IO and timeout errors reset the player and, if the fragment is still attached,
                // ask the user to retry.
                playerController.reset();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "视频加载失败，请重试播放", Toast.LENGTH_SHORT).show();
                }
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                playerController.reset();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "视频解码失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    protected void showVideo(LessonView video) {
        this.video = video;
        // getView is the placeholder returned by onCreateView and must be a ViewGroup. Its loading
        // content is removed and replaced by rootView.
        ViewGroup parent = (ViewGroup) getView();
        parent.removeAllViews();
        parent.addView(rootView);

        // The player was created in onCreateView. Here it is bound to its view with a new
        // controller now that rootView is attached.
        playerController.attachView(playerView, new UdaPlayerController(getActivity()));

        titleView.setText(video.getTitle());
        String date = DateFormat.format("yyyy-MM-dd HH:mm", video.getUploadTime()).toString();
        timerView.setText(date);
        int length = video.getDurationSeconds();
        // Minutes and seconds come from integer division and remainder, so 125 seconds gives 2 and
        // 5.
        String desc = "时长：" + length / 60 + "分" + length % 60 + "秒" + "\n";
        desc += "知识点：" + video.getTitle() + "\n";
        desc += "播放次数：" + video.getPlayCount() + "次";
        descView.setText(desc);

        // The prefix is three characters long, so the color span covers only the username that
        // follows it.
        int prefixLength = "主讲：".length();
        String teacher = "主讲：" + video.getUser().getUsername();
        SpannableString span = new SpannableString(teacher);
        int teacherColor = getResources().getColor(R.color.main_color);
        span.setSpan(new ForegroundColorSpan(teacherColor), prefixLength, teacher.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        teacherView.setText(span);
        teacherView.setOnClickListener(this);
        getApp().getImageLoader().displayImage(video.getCoverUrl(), coverView, imageOptions);
        thumbnailView.setOnClickListener(this);
        rootView.findViewById(R.id.collect).setOnClickListener(this);
        rootView.findViewById(R.id.share).setOnClickListener(this);
        // The collect button's selected state mirrors whether the video is already collected.
        rootView.findViewById(R.id.collect).setSelected(video.isCollected());
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onBufferingStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderingStart() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingEnd() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after the views exist, and the future is kept so onDestroy can
        // cancel it.
        loadFuture = new VideoDetailLoadTask(this, videoId).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from share targets launched by SharePanel are passed back to it with a fresh
        // handler.
        SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(getActivity()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.thumbnail:
                // The thumbnail is hidden and the player layer shown before the source is set. The
                // loading view stays visible until a buffering or rendering callback hides it.
                loadingView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
                playerLayout.setVisibility(View.VISIBLE);
                if (playerController != null) {
                    // If video has not loaded yet or has no URL, only a toast is shown, and the
                    // player layer stays visible without a source.
                    if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
                        playerController.setSource(video.getVideoUrl(), video.getTitle());
                    } else {
                        Toast.makeText(getActivity(), "没有找到视频链接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "没有找到视频播放器", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.teacher:
                // The video and its user must already be loaded; a tap before showVideo runs would
                // hit a null video.
                openTeacherProfile(video.getUser().getId());
                // Playback is reset when leaving for the teacher profile.
                playerController.reset();
                break;
            case R.id.collect:
                // The id, the video and the tapped view are handed to the web handler. As in the
                // teacher case, video must already be loaded.
                getApp().getWebHandler().execute(getActivity(), video.getId(), video, v);
                break;
            case R.id.share:
                SharePanel.show(getActivity(), video, SharePanel.createHandler(getActivity()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments supply the id on first creation and saved state supplies it afterwards, both
        // under the key v_id.
        if (savedInstanceState == null) {
            videoId = getArguments().getInt("v_id");
        } else {
            videoId = savedInstanceState.getInt("v_id");
        }
        // Copies the app-wide image options but uses a black drawable while loading, on failure
        // and for an empty URL. The cover area therefore stays black in all three cases.
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(R.drawable.black_drawable)
                .showImageOnFail(R.drawable.black_drawable)
                .showImageForEmptyUri(R.drawable.black_drawable)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_detail, container, false);
        rootView.findViewById(R.id.backup).setOnClickListener(this);
        thumbnailView = rootView.findViewById(R.id.thumbnail);
        coverView = (ImageView) rootView.findViewById(R.id.cover);
        playerLayout = (RelativeLayout) rootView.findViewById(R.id.player_layer);

        playerView = (WePlayerView) rootView.findViewById(R.id.we_player_surface);
        titleView = (TextView) rootView.findViewById(R.id.video_title);
        timerView = (TextView) rootView.findViewById(R.id.timer);
        teacherView = (TextView) rootView.findViewById(R.id.teacher);
        descView = (TextView) rootView.findViewById(R.id.video_desc);
        loadingView = rootView.findViewById(R.id.video_loading);
        // Debug output is turned off, playback progress saving on and the mobile network hint off,
        // all before the player is created below.
        playerView.setDebug(false);
        playerView.setSavePlayProgress(true);
        playerView.setHasMobileNetHint(false);
        playerController = playerView.createPlayer(new UdaPlayerController(getActivity()),  this);
        // The inflated video_detail layout is not returned. A separate loading layout becomes the
        // fragment's view until showVideo swaps rootView in.
        return inflater.inflate(R.layout.simple_video_loading, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending load, allowing interruption, before releasing the player and
        // dropping rootView.
        AppUtils.cancelFuture(loadFuture, true);
        playerController.release();
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records a pause only when the player was playing.
        if (playerController.isPlaying()) {
            playerController.togglePlayPause();
            wasPlayingBeforePause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If onPause paused the player and it is still paused, it is resumed once.
        if (playerController.isPaused() && wasPlayingBeforePause) {
            playerController.togglePlayPause();
            wasPlayingBeforePause = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("v_id", videoId);
    }
}
