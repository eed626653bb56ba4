/*
 * Audio player view with a play/pause thumb, a seek bar and a time ticker. It drives one
 * MediaPlayer through the states 0 (none), 1 (preparing), 2 (prepared or paused), 3 (playing) and
 * 5 (seek bar being dragged). Progress comes from computeScroll, which while playing sets the bar
 * and ticker and invalidates again, so each draw schedules the next; play starts that cycle.
 * Dragging parks the state at 5, which stops those updates and makes play and pause no-ops until
 * the drag ends and seeks.
 */
package com.pelmetor.uda.ui.view.question;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.view.VideoPlayerListener;
import com.pelmetor.widget.XSeekBar;
import com.pelmetor.widget.XSeekBar.OnXSeekBarChangeListener;

public class AudioPlayerView extends FrameLayout implements OnXSeekBarChangeListener {

	MediaPlayer player;
	View thumb;
	XSeekBar seekBar;
	TextView timer;
	VideoPlayerListener statusListener;
	int state = 0;
    private TextView ticker;
    
    private MediaPlayer.OnPreparedListener preparedListener =  new AudioPreparedListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new AudioErrorListener(this);
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new AudioSeekListener(this);  
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new AudioBufferingListener(this);

	public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}

	public AudioPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}

	public AudioPlayerView(Context context) {
		super(context);
		
		initViews();
	}
    
    
	private void seekToFraction(float fraction) {
		if (this.state == 0 || this.state == 1)
			return;
		
		// For a 180000 ms track and fraction 0.25 this seeks to 45000 ms.
		int doCurrentSeek = (int)(getDuration() * fraction);
		this.player.seekTo(doCurrentSeek);
	}
	
	/**
	 * Shows the time at a fraction of the duration as zero-padded minutes and seconds. For 200000
	 * ms and 0.5 the time is 100000 ms, which shows as 01:40. Minutes are not capped, so 125
	 * minutes shows as 125.
	 */
	final void updateTicker(float period) {
		int time = (int)(getDuration() * period);
		
		int minutes = time / 1000 / 60;
		int seconds = (time / 1000) % 60;
    	String cTmr = "";
		cTmr += minutes < 10 ? "0" + minutes : "" + minutes;
		cTmr += ":";
		cTmr += seconds < 10 ? "0" + seconds : "" + seconds;
		ticker.setText(cTmr);		
	}
	
	private void initViews() {
		
		LayoutInflater.from(getContext()).inflate(R.layout.audio_player, this, true);
        
    	this.ticker = (TextView) findViewById(R.id.ticker);
    	this.seekBar = (XSeekBar) findViewById(R.id.seeker);
    	this.timer = (TextView)findViewById(R.id.timer);
    	this.thumb = findViewById(R.id.thumb);
    	
		this.seekBar.setEnabled(false);
		this.seekBar.setProgress(0);
		this.seekBar.setSecondaryProgress(0);
		this.seekBar.setOnXSeekBarChangeListener(this);
		
		this.thumb.setEnabled(false);
		this.thumb.setOnClickListener(new ThumbClickListener(this));
	}
	
	private void attachPlayerListeners() {
		player.setOnPreparedListener(preparedListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
		player.setOnSeekCompleteListener(seekCompleteListener);
		player.setOnBufferingUpdateListener(bufferingListener);
	}
	
	public void play() {
		if (this.state != 2)
			return;
		
		this.state = 3;
		this.player.start();
		this.thumb.setSelected(true);
		this.invalidate();
	}
	
	public void loadAudio(String url) {
		
		if (this.state != 0)
			return;
		
		// The five listeners are attached before setDataSource so no callback for this player is
		// missed.
		player = new MediaPlayer();

		attachPlayerListeners();

		try {
			// 指定音频文件的网络路径
			player.setDataSource(url);

			// 加载（prepare）音频文件
			this.state = 1;
			player.prepareAsync();

			if (statusListener != null)
				statusListener.onStart();

		} catch (Exception exception) {

			if (statusListener != null)
				statusListener.onError(player, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 4369);

			// release returns the state to 0, so a later loadAudio can retry.
			this.release();
		}
	}

	public void pause() {

		if (this.state != 3)
			return;
		
		this.state = 2;
		this.player.pause();
		this.thumb.setSelected(false);
		
	}
	
	public void release() {
		MediaPlayer mp = this.player;
		this.player = null;
		// State drops to 0 before the asynchronous stop and release, so the position and duration
		// getters report 0 and 1 at once.
		this.state = 0;
		if (mp != null)
			new AudioReleaseTask(this, mp).execute(UdaApplication.getInstance().getTaskExecutor());		
	}
	
	@Override
	public void computeScroll() {
		if (this.state == 3) {
			
			
			// Duration is real here because state is 3; 30000 ms of 120000 ms gives 0.25.
			float period = (float)getCurrentPosition() / (float)getDuration();

			this.seekBar.setProgress(period);
			updateTicker(period);
			
			// Invalidating requests another draw, which calls computeScroll again, so updates
			// continue only while the state stays 3.
			this.invalidate();
		}
	}
	
	public int getCurrentPosition() {
		return (this.player == null || this.state == 0 || this.state == 1) ? 0 : this.player.getCurrentPosition();
	}

	public int getDuration() {
		return (this.player == null || this.state == 0 || this.state == 1) ? 1 : this.player.getDuration();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.release();
	}
	
	@Override
	public void onProgressChanged(XSeekBar seekBar, float progress, boolean fromUser) {
		// Only user drags update the ticker here, previewing the target time; programmatic
		// progress from computeScroll already updates it.
		if (fromUser) {
			updateTicker(progress);
		}
	}

	private int savedState = 0;
	@Override
	public void onStartTrackingTouch(XSeekBar seekBar) {
		// The current state is kept so it can be restored when the drag ends, and state 5 stops
		// the computeScroll updates meanwhile.
		this.savedState = this.state;
		this.state = 5;
	}

	@Override
	public void onStopTrackingTouch(XSeekBar seekBar) {
		// The state is restored first, so seekToFraction skips a player that is not prepared, such
		// as one released after a playback error.
		this.state = this.savedState;
		seekToFraction(this.seekBar.getProgress());
		// Invalidating restarts the computeScroll cycle when the restored state is 3.
		this.invalidate();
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

}
