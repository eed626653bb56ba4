/*
 * Plays one audio source through a MediaPlayer behind a subclass-supplied play button, with hook
 * methods for subclasses. The int state goes 0 (no player), 1 (preparing), 2 (prepared or paused),
 * 3 (playing). loadAudio moves 0 to 1, PreparedListener moves 1 to 2 when the duration is
 * positive, play and pause switch between 2 and 3, CompletionListener returns to 2, and release
 * returns to 0. The package's listener classes read and write the package-private fields directly.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.view.VideoPlayerListener;

/**
 * 声音播放界面
 *
 */
public abstract class BasePlayerView extends FrameLayout {

	MediaPlayer  player;
	View playButton;
	VideoPlayerListener statusListener;
	boolean pauseEnabled = false;
	int state = 0;
	
	/**
	 * 音频文件准备好时，启用播放按钮并通知监听器
	 */
	private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
	/**
	 * 播放完毕后，将播放按钮重置为未选中状态
	 */
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	/**
	 * 播放错误时，释放播放组件并提示错误
	 */
	private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

	public BasePlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BasePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BasePlayerView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		// setupViews runs before getPlayButton so it can create the button; both run inside the
		// superclass constructor, before subclass field initializers.
		setupViews();

		playButton = this.getPlayButton();
		// Disabled until PreparedListener enables it after a successful prepare.
		playButton.setEnabled(false);
		playButton.setOnClickListener(new PlayButtonListener(this));
		
		bindPlayButton();
	}
	
	protected void bindPlayButton() {
		// 子类扩展
	}

	/**
	 * 设置音频播放、停止的监听器
	 */
	private void attachPlayerListeners() {
		this.player.setOnPreparedListener(preparedListener);
		this.player.setOnCompletionListener(completionListener);
		this.player.setOnErrorListener(errorListener);
	}
	

	
	public final void loadAudio(String source) {
		// Only an idle view loads, so a new source needs release first.
		if (state != 0) {
			return;
		}

		// Listeners are attached before setDataSource so no callback for this player is missed.
		player = new MediaPlayer();

		// 将音频播放的监听器接口置入内存，以便音频处理时能够调用对应的监听方法
		attachPlayerListeners();

		try {
			// 指定音频文件
			player.setDataSource(source);

			// 加载（prepare）音频文件
			state = 1;
			// The state is set to 1 before prepareAsync(), so onPreparing() and callbacks already
			// see the preparing state.
			onPreparing();
			player.prepareAsync();

			if (statusListener != null)
				statusListener.onStart();

		} catch (Exception exception) {
			// Calling release after reporting resets state to 0, so a later loadAudio can retry.
			onLoadFailed();

			if (statusListener != null)
				statusListener.onError(player, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 4369);

			this.release();
		}
	}

	protected void onPreparing() {
		// 子类扩展
	}

	protected void onPrepared() {
		// 子类扩展

	}
	
	protected void onLoadFailed() {
		// 子类扩展
		
	}

	protected void onPlaybackError() {
		// 子类扩展
		
	}

	protected void onPlay() {
		// 子类扩展
	}

	protected void onPause() {
		// 子类扩展
	}

	protected void onRelease() {
		// 子类扩展
	}

	public final int getCurrentPosition() {
		return (this.player == null || this.state == 0 || this.state == 1) ? 0 : this.player.getCurrentPosition();
	}

	public final int getDuration() {
		// Returns 1, not 0, while unprepared, so position divided by duration gives 0 instead of
		// an int division by zero.
		return (this.player == null || this.state == 0 || this.state == 1) ? 1 : this.player.getDuration();
	}

	protected abstract View getPlayButton();

	public View getPlayerButton() {
		return playButton;
	}

	protected final int getState() {
		return state;
	}

	public final boolean isPrepared() {
		return this.state == 0 || this.state == 1 ? false : true;
	}

	public final void play() {
		// The hook runs before the state check, so it fires even when the call is ignored outside
		// state 2.
		onPlay();

		if (this.state != 2)
			return;
		
		this.state = 3;
		this.player.start();
		this.playButton.setSelected(true);
		this.invalidate();
	}

	public final void pause() {
		onPause();

		if (this.state != 3)
			return;
		
		this.state = 2;
		this.player.pause();
		this.playButton.setSelected(false);

	}
	
	public final void release() {
		onRelease();
		
		MediaPlayer mediaPlayer = this.player;
		this.player = null;
		// State resets before the async teardown, so getters and loadAudio treat the view as idle
		// at once.
		this.state = 0;
		if (mediaPlayer != null)
			new PlayerReleaseTask(this, mediaPlayer).execute(UdaApplication.getInstance().getTaskExecutor());
	}
	

	protected abstract void setupViews();

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.release();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == GONE || visibility == INVISIBLE)
			this.pause();
	}

	public void setOnPlayerStatusChangeListener(VideoPlayerListener listener) {
		this.statusListener = listener;

	}

	public final void setPauseEnabled(boolean enabled) {
		this.pauseEnabled = enabled;
	}
}
