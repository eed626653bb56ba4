/*
 * Abstract playback controller overlay whose content a subclass supplies through createView,
 * called by setAnchorView. Clicks on the known button ids and the seek-bar callbacks are routed to
 * abstract operations. Timed work goes through handler: MsgHandler processes the FADE_OUT and
 * SHOW_PROGRESS messages and reads the shared showing, dragging and player fields. formatTime
 * reuses a single StringBuilder and Formatter pair for every time label.
 */
package com.pelmetor.libweplayer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetor.libweplayer.R;
import com.pelmetor.libweplayer.player.WePlayer;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频播放控制器基类
 * 继承自FrameLayout
 */
public abstract class ControllerBase extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
	{
	/**
	 * Message codes posted to handler and dispatched by MsgHandler: FADE_OUT hides the controller,
	 * and SHOW_PROGRESS refreshes the progress widgets.
	 */
	static final int FADE_OUT = 1;
	static final int SHOW_PROGRESS = 2;

	protected View controllerView;
	protected WePlayer player;
	protected ViewGroup anchorView;
	/**
	 * True while this view is attached to anchorView; once it is false, MsgHandler stops
	 * re-posting the progress refresh.
	 */
	protected boolean showing;

	private StringBuilder formatBuilder;
	private Formatter formatter;
	/**
	 * Set while the user drags the seek bar, so progress refreshes do not overwrite the dragged
	 * position.
	 */
	protected boolean dragging;
	protected Context context;

	protected String videoName = "";

	/**
	 * Built during field initialisation, so it runs on the looper of the thread that constructs
	 * the controller.
	 */
	protected Handler handler = new MsgHandler( this );

	protected ImageButton pauseButton;
	protected ImageButton ffwdButton;
	protected ImageButton rewindButton;
	protected ImageButton nextButton;
	protected ImageButton prevButton;
	protected ImageButton fullscreenButton;
	protected ImageButton backButton;
	protected ProgressBar progressBar;
	protected TextView durationView;
	protected TextView positionView;

	public ControllerBase( Context context )
		{
		super( context );
		init( context );
		}

	private void init( Context context )
		{
		this.context = context;
		formatBuilder = new StringBuilder();
		formatter = new Formatter( formatBuilder, Locale.getDefault() );
		}

	protected String formatTime( int timeMs )
		{
		String temp = "00:00:00";
		// Zero or negative input returns the three-field placeholder, while positive values under
		// an hour use two fields.
		if ( timeMs <= 0 ) return temp;
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The Formatter appends to the shared builder, so the builder is emptied first; otherwise
		// each result would carry earlier text.
		formatBuilder.setLength( 0 );

		// Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, printed as 1:02:05;
		// 125000 ms prints as 02:05.
		if ( hours > 0 )
			{
			return formatter.format( "%d:%02d:%02d", hours, minutes, seconds ).toString();
			}
		else
			{
			return formatter.format( "%02d:%02d", minutes, seconds ).toString();
			}
		}

	public boolean isShowing()
		{
		return showing;
		}

	public abstract View createView();

	public abstract void togglePlayPause();

	public abstract void previous();

	public abstract void next();

	public abstract void toggleFullscreen();

	public abstract int updateProgress();

	public abstract void updateTopBar();

	public abstract void show( int timeout );

	public abstract void hide();

	public abstract void rewind( long rewCount );

	public abstract void fastForward( long ffCount );

	/**
	 * Only disables buttons the player reports it cannot use and never re-enables them, so a
	 * caller that enables buttons must call this afterwards.
	 */
	protected void updateButtonStates()
		{
		if ( player != null )
			{
			try
				{
				if ( pauseButton != null && !player.canPause() )
					{
					pauseButton.setEnabled( false );
					}
				if ( rewindButton != null && !player.canSeekBackward() )
					{
					rewindButton.setEnabled( false );
					}
				if ( ffwdButton != null && !player.canSeekForward() )
					{
					ffwdButton.setEnabled( false );
					}
				}
			catch ( IncompatibleClassChangeError ex )
				{
				// If a player method is missing at runtime, the error is printed and the remaining
				// checks in the try block are skipped.
				ex.printStackTrace();
				}
			}
		}

	protected void cancelMessages()
		{
		if ( handler != null )
			{
			// A null token removes every pending FADE_OUT and SHOW_PROGRESS message, which stops
			// both the fade timer and the progress loop.
			handler.removeCallbacksAndMessages( null );
			}
		}

	public abstract void onStartSeek( SeekBar bar );

	public abstract void onSeekProgress( SeekBar bar, int progress, boolean fromUser );

	public abstract void onStopSeek( SeekBar bar );

	@Override
	public void onClick( View view )
		{
		int id = view.getId();
		// Back and fullscreen share one action; fast forward and rewind use fixed steps in
		// milliseconds.
		if ( id == R.id.back || id == R.id.fullscreen )
			{
			toggleFullscreen();
			}
		else if ( id == R.id.pause_resume )
			{
			togglePlayPause();
			}
		else if ( id == R.id.ffwd )
			{
			fastForward( 15000 );// 快进15s
			}
		else if ( id == R.id.rew )
			{
			rewind( 5000 );// 快退5s
			}
		else if ( id == R.id.next )
			{
			next();
			}
		else if ( id == R.id.prev )
			{
			previous();
			}
		}

	/**
	 * 获取必要组件
	 * 以便实现生命周期的操作
	 *
	 * @param rootContainer 根容器
	 * @param resId         需要获取的组件id
	 * @return first 是否找到组件
	 * second 实例化后的组件
	 */
	protected Object[] findOptionalView( View rootContainer, int resId )
		{
		// Returns a two-element array: a Boolean found flag, then the view or null. A null root
		// also gives false.
		Object[] result;
		View child;
		if ( rootContainer != null )
			{
			child = rootContainer.findViewById( resId );
			if ( child != null )
				{
				result = new Object[]{true, child};
				}
			else
				{
				result = new Object[]{false, null};
				}
			}
		else
			{
			result = new Object[]{false, null};
			}
		return result;
		}

	@Override
	@SuppressLint("NewApi")
	public void onInitializeAccessibilityEvent( AccessibilityEvent event )
		{
		super.onInitializeAccessibilityEvent( event );
		event.setClassName( ControllerBase.class.getName() );
		}

	@Override
	@SuppressLint("NewApi")
	public void onInitializeAccessibilityNodeInfo( AccessibilityNodeInfo info )
		{
		super.onInitializeAccessibilityNodeInfo( info );
		info.setClassName( ControllerBase.class.getName() );
		}

	/**
	 * @see SeekBar.OnSeekBarChangeListener#onProgressChanged(SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged( SeekBar view, int progress, boolean fromUser )
		{
		onSeekProgress( view, progress, fromUser );
		}

	/**
	 * @see SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(SeekBar)
	 */
	@Override
	public void onStartTrackingTouch( SeekBar view )
		{
		onStartSeek( view );
		}

	/**
	 * @see SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(SeekBar)
	 */
	@Override
	public void onStopTrackingTouch( SeekBar view )
		{
		onStopSeek( view );
		}

	/**
	 * Stores the anchor and rebuilds this frame's content; it does not attach the frame to the
	 * anchor, which show does later.
	 */
	public void setAnchorView( ViewGroup view )
		{
		anchorView = view;
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
		);
		// Clearing first keeps repeated calls from stacking several controller layouts.
		removeAllViews();
		View v = createView();
		addView( v, frameParams );
		}

	public abstract void setPlayer( WePlayer player );

	public void setVideoName( String videoName )
		{
		this.videoName = videoName;
		}
	}
