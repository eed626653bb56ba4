/*
 * Concrete controller that inflates controller_uda, binds whichever of its widgets exist and
 * drives a WePlayer from them. setAnchorView must run first so that createView binds the widgets,
 * and setPlayer must supply a PlayerEngine before show, which calls the player directly. show
 * attaches this view to the bottom of the anchor, starts the SHOW_PROGRESS loop and schedules
 * FADE_OUT; hide cancels both and detaches. The seek bar works in per-mille: updateProgress maps
 * position to 0 to 1000, and onSeekProgress maps it back to milliseconds.
 */
package com.pelmetor.libweplayer.ui;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetor.libweplayer.R;
import com.pelmetor.libweplayer.player.PlayerConfig;
import com.pelmetor.libweplayer.player.WePlayer;
import com.pelmetor.libweplayer.playback.PlayerEngine;

public class UdaPlayerController extends ControllerBase
	{

	public UdaPlayerController( Context context )
		{
		super( context );
		}

	/**
	 * 初始化按钮相关的ui
	 */
	private void bindViews( View v )
		{
		// Each id is optional: a missing widget leaves its field as it was and simply gets no
		// listener.
		if ( v != null )
			{
			Object[] r;
			r = findOptionalView( v, R.id.back );
			if ( (Boolean)r[0] )
				{
				backButton = (ImageButton)r[1];
				}
			r = findOptionalView( v, R.id.pause_resume );
			if ( (Boolean)r[0] )
				{
				pauseButton = (ImageButton)r[1];
				}

			r = findOptionalView( v, R.id.ffwd );
			if ( (Boolean)r[0] )
				{
				ffwdButton = (ImageButton)r[1];
				}

			r = findOptionalView( v, R.id.rew );
			if ( (Boolean)r[0] )
				{
				rewindButton = (ImageButton)r[1];
				}

			r = findOptionalView( v, R.id.next );
			if ( (Boolean)r[0] )
				{
				nextButton = (ImageButton)r[1];
				}

			r = findOptionalView( v, R.id.prev );
			if ( (Boolean)r[0] )
				{
				prevButton = (ImageButton)r[1];
				}

			r = findOptionalView( v, R.id.fullscreen );
			if ( (Boolean)r[0] )
				{
				fullscreenButton = (ImageButton)r[1];
				}

			r = findOptionalView( v, R.id.play_progressbar );
			if ( (Boolean)r[0] )
				{
				// The play_progressbar view must be a SeekBar, or this cast throws.
				progressBar = (SeekBar)r[1];
				}

			r = findOptionalView( v, R.id.time_total );
			if ( (Boolean)r[0] )
				{
				durationView = (TextView)r[1];
				}

			r = findOptionalView( v, R.id.time_current );
			if ( (Boolean)r[0] )
				{
				positionView = (TextView)r[1];
				}

			if ( backButton != null )
				{
				backButton.setOnClickListener( this );
				}

			if ( pauseButton != null )
				{
				// Focus goes to the pause button so key navigation starts there.
				pauseButton.requestFocus();
				pauseButton.setOnClickListener( this );
				}

			if ( ffwdButton != null )
				{
				ffwdButton.setOnClickListener( this );
				}

			if ( rewindButton != null )
				{
				rewindButton.setOnClickListener( this );
				}

			if ( nextButton != null )
				{
				nextButton.setOnClickListener( this );
				}

			if ( prevButton != null )
				{
				prevButton.setOnClickListener( this );
				}

			if ( fullscreenButton != null )
				{
				fullscreenButton.setOnClickListener( this );
				}

			if ( progressBar != null )
				{
				if ( progressBar instanceof SeekBar )
					{
					SeekBar seeker = (SeekBar)progressBar;
					seeker.setOnSeekBarChangeListener( this );
					}
				// The range 0 to 1000 matches the per-mille values that updateProgress and
				// onSeekProgress use.
				progressBar.setMax( 1000 );
				progressBar.setProgress( 0 );
				}
			}
		}

	private void togglePlayback()
		{
		if ( player != null )
			{
			player.togglePlayPause();
			// The button is refreshed right after toggling so its selected state follows the new
			// playback state.
			updatePlayPauseButton();
			}
		}

	@Override
	public void rewind( long rewCount )
		{
		if ( player != null )
			{
			// The target is not clamped: at 3000 ms, a 5000 ms rewind passes -2000 to seekTo.
			int pos = (int)(player.getCurrentPosition() - rewCount);
			player.seekTo( pos );
			updateProgress();
			show( 5000 );
			}
		}

	@Override
	public void onStartSeek( SeekBar view )
		{
		show( 60 * 60 * 1000 );// 拖动期间保持控制器显示
		// While this is set, updateProgress leaves the widgets alone and MsgHandler stops
		// re-posting the refresh.
		this.dragging = true;

		// 删除更新progressbar的message，防止冲掉拖动的progress
		this.handler.removeMessages( ControllerBase.SHOW_PROGRESS );
		}

	@Override
	public void onSeekProgress( SeekBar view, int progress, boolean fromUser )
		{
		if ( player == null )
			{
			return;
			}
		if ( !fromUser )
			{
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
			}

		long duration = player.getDuration();
		// Example: a duration of 200000 ms and progress 250 seek to 50000 ms, shown as 00:50. A
		// seek is issued for every user move, not only on release.
		long newPosition = (duration * progress) / 1000L;
		player.seekTo( (int)newPosition );
		if ( positionView != null )
			{
			positionView.setText( formatTime( (int)newPosition ) );
			}
		}


	@Override
	public void show( int timeout )
		{
		// Attaching happens only once; later calls just refresh the buttons and reschedule
		// messages. With no anchor, the view stays detached and showing stays false.
		if ( !showing )
			{
			if ( anchorView != null )
				{
				if (PlayerConfig.isDebug())
					{
					Log.d( "UdaPlayerController", "show controller--->set progress" );
					}
				// Progress is filled in before the view is added, so it is attached with current
				// values.
				updateProgress();

				if ( pauseButton != null )
					{
					pauseButton.requestFocus();
					}
				updateButtonStates();

				FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM
				);

				anchorView.addView( this, tlp );
				showing = true;
				}
			}
		updatePlayPauseButton();

		updateFullscreenButton();

		// cause the progress bar to be updated even if 
		// showing is true if the user is dragging the
		// SeekBar around.
		handler.sendEmptyMessage( ControllerBase.SHOW_PROGRESS );

		Message msg = handler.obtainMessage( ControllerBase.FADE_OUT );
		// A timeout of 0 posts no fade-out and leaves any pending one in place; otherwise earlier
		// fade-outs are removed so only the latest timeout counts.
		if ( timeout != 0 )
			{
			this.handler.removeMessages( ControllerBase.FADE_OUT );
			this.handler.sendMessageDelayed( msg, timeout );
			}

		// While the engine is stopped or paused, any fade-out is cancelled, so the controller stays
		// up until hide is called; player must not be null here.
		if ( player.isStoppedOrPaused() )
			{
			this.handler.removeMessages( ControllerBase.FADE_OUT );
			}
		}

	@Override
	public void fastForward( long ffCount )
		{
		if ( player != null )
			{
			// The target is not clamped to the duration; the sum is truncated to int before
			// seekTo.
			int pos = (int)(player.getCurrentPosition() + ffCount);
			player.seekTo( pos );
			updateProgress();
			show( 5000 );
			}
		}

	@Override
	public void onStopSeek( SeekBar view )
		{
		// Cleared before updateProgress, which skips all work while dragging is set.
		dragging = false;
		if (PlayerConfig.isDebug())
			{
			Log.d( "UdaPlayerController", "onSeekBarStopTouch--->set progress" );
			}
		updateProgress();
		updatePlayPauseButton();
		show( 5000 );

		// 开始update progressbar 的消息
		this.handler.sendEmptyMessage( ControllerBase.SHOW_PROGRESS );
		}

	@Override
	public View createView()
		{
		LayoutInflater inflate = (LayoutInflater)context
				.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// Inflated without a parent; setAnchorView supplies the layout params when it adds the
		// view to this frame.
		controllerView = inflate.inflate( R.layout.controller_uda, null );

		bindViews( controllerView );

		return controllerView;
		}

	@Override
	public void togglePlayPause()
		{

		togglePlayback();

		show( 5000 );
		}

	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
		{
		boolean isDownEven = false;
		boolean handled = true;
		if ( player == null )
			{
			// With no player, every key is reported handled, so none reach the default handling.
			return handled;
			}
		int keyCode = event.getKeyCode();
		// Actions run only on the first key-down, not on repeats or key-up, though those events
		// are still consumed.
		if ( event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN )
			{
			isDownEven = true;
			}
		switch ( keyCode )
			{
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_SPACE:
				if ( isDownEven )
					{
					togglePlayback();
					show( 5000 );
					if ( pauseButton != null )
						{
						pauseButton.requestFocus();
						}
					}
				handled = true;
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				if ( isDownEven )
					{
					// Play toggles only from stopped or paused, and stop or pause toggles only
					// from playing, so these keys never reverse the wrong state.
					if ( player.isStoppedOrPaused() )
						{
						player.togglePlayPause();
						}
					updatePlayPauseButton();
					show( 5000 );
					}
				handled = true;
				break;
			case KeyEvent.KEYCODE_MEDIA_STOP:
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				if ( isDownEven )
					{
					if ( player.isPlaying() )
						{
						player.togglePlayPause();
						}
					updatePlayPauseButton();
					show( 5000 );
					}
				handled = true;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_MUTE:
				// Volume keys go to the default handling without showing the controller.
				handled = super.dispatchKeyEvent( event );
				break;
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_MENU:
				if ( isDownEven )
					{
					hide();
					}
				handled = true;
				break;
			default:
				// Any other key keeps the controller visible for five seconds before normal
				// dispatch.
				show( 5000 );
				handled = super.dispatchKeyEvent( event );
				break;
			}
		return handled;
		}

	/**
	 * Previous and next do nothing in this controller.
	 */
	@Override
	public void previous()
		{

		}

	@Override
	public void next()
		{

		}

	@Override
	public void toggleFullscreen()
		{
		if ( player != null )
			{
			if (PlayerConfig.isDebug())
				{
				Log.d( "UdaPlayerController", "onToggleFullscreen" );
				}
			player.toggleFullScreen();
			show( 5000 );
			}
		}

	@Override
	public int updateProgress()
		{
		int position = 0;
		if ( !dragging && player != null )
			{
			position = player.getCurrentPosition();
			int duration = player.getDuration();
			if ( progressBar != null )
				{
				if ( duration > 0 )
					{
					// Example: position 30000 ms of 120000 ms gives 250; a duration of 0 or less
					// leaves the bar unchanged.
					long percent = 1000L * position / duration;
					progressBar.setProgress( (int)percent );
					}
				if ( player.getBufferPercent() > 0 )
					{
					// The buffer percent is scaled by 10 onto the 0 to 1000 range, so 45 becomes
					// 450.
					progressBar.setSecondaryProgress( player.getBufferPercent() * 10 );
					}
				}
			if ( durationView != null )
				{
				durationView.setText( formatTime( duration ) );
				}
			if ( positionView != null )
				{
				positionView.setText( formatTime( position ) );
				}
			}
		// Returns 0 while dragging or with no player; MsgHandler uses the result to time its next
		// refresh.
		return position;
		}

	@Override
	public void updateTopBar()
		{
		show( 5 * 1000 );
		// Needs a non-null player and a layout that contains controller_top and title; the title
		// shows videoName only in fullscreen.
		if (player.isFullScreen())
			{
			findViewById( R.id.controller_top ).setVisibility( View.VISIBLE );
			TextView textView = (TextView)findViewById( R.id.title );
			textView.setText( videoName );
			}
		else
			{
			findViewById( R.id.controller_top ).setVisibility( View.GONE );
			}
		}

	@Override
	public void hide()
		{

		cancelMessages();

		if ( anchorView != null )
			{
			try
				{
				// A removal failure is logged only in debug mode, and showing is still cleared.
				anchorView.removeView( this );
				}
			catch ( Exception e )
				{
				if (PlayerConfig.isDebug())
					{
					Log.w( "MediaController", "already removed,reason:" + e.getMessage() );
					}
				}
			showing = false;
			}
		}

	public void updatePlayPauseButton()
		{
		if ( controllerView == null || pauseButton == null || player == null )
			{
			return;
			}
		if ( player.isStoppedOrPaused() )
			{
			pauseButton.setSelected( false );
			}
		else
			{
			// Selected means playing; the drawable state selects the icon.
			pauseButton.setSelected( true );
			}
		}

	public void updateFullscreenButton()
		{
		if ( controllerView == null || fullscreenButton == null || player == null )
			{
			return;
			}
		// The selected state mirrors the player's fullscreen flag.
		if ( player.isFullScreen() )
			{
			fullscreenButton.setSelected( true );
			}
		else
			{
			fullscreenButton.setSelected( false );
			}
		}

	@Override
	public void onFinishInflate()
		{
		super.onFinishInflate();
		// Rebinds only when createView has already inflated the layout.
		if ( controllerView != null )
			{
			bindViews( controllerView );
			}
		}

	@Override
	public boolean onTrackballEvent( MotionEvent ev )
		{
		show( 5000 );
		// Returning false lets the trackball event go on to other handlers after the controller is
		// shown.
		return false;
		}

	@Override
	public void setEnabled( boolean enabled )
		{
		if ( pauseButton != null )
			{
			pauseButton.setEnabled( enabled );
			}
		if ( ffwdButton != null )
			{
			ffwdButton.setEnabled( enabled );
			}
		if ( rewindButton != null )
			{
			rewindButton.setEnabled( enabled );
			}
		if ( nextButton != null )
			{
			nextButton.setEnabled( enabled );
			}
		if ( prevButton != null )
			{
			prevButton.setEnabled( enabled );
			}
		if ( progressBar != null )
			{
			progressBar.setEnabled( enabled );
			}
		// Runs after enabling so that buttons the player cannot use are switched off again; back
		// and fullscreen are not touched here.
		updateButtonStates();
		super.setEnabled( enabled );
		}

	@Override
	public void setPlayer( WePlayer player )
		{
		// A null player, or one that is not a PlayerEngine, leaves the current player in place.
		if ( player != null && player instanceof PlayerEngine )
			{
			this.player = (PlayerEngine)player;
			}
		updatePlayPauseButton();
		updateFullscreenButton();
		}

	}
