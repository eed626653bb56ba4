/*
 * Runs the controller's timed actions: FADE_OUT hides it, and SHOW_PROGRESS refreshes the progress
 * widgets, then re-posts itself while the controller is showing, not dragged and playing.
 */
package com.pelmetor.libweplayer.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelmetor.libweplayer.player.PlayerConfig;

import java.lang.ref.WeakReference;

/**
 * 默认消息处理
 */
class MsgHandler extends Handler
	{
	/**
	 * Held weakly so queued messages do not keep a discarded controller reachable.
	 */
	private final WeakReference controllerRef;

	MsgHandler( ControllerBase controller )
		{
		this.controllerRef = new WeakReference( controller );
		}

	@Override
	public void handleMessage( Message msg )
		{
		int msgWhat = msg.what;
		int pos;
		ControllerBase controller = (ControllerBase)controllerRef.get();
		// Messages that arrive after the controller is collected, or before a player is set, are
		// dropped.
		if ( controller == null || controller.player == null )
			{
			return;
			}
		switch ( msgWhat )
			{
			case ControllerBase.FADE_OUT:
				controller.hide();
				break;
			case ControllerBase.SHOW_PROGRESS:
				pos = controller.updateProgress();
				if (PlayerConfig.isDebug())
					{
					Log.d( "ControllerBase", "MsgHandler--->set progress" );
					}
				// The refresh loop stops while hidden, while dragging or while the player is not
				// playing; show and onStopSeek start it again.
				if ( controller.showing && !controller.dragging && controller.player.isPlaying() )
					{
					msg = obtainMessage( ControllerBase.SHOW_PROGRESS );
					// The delay puts the next refresh on the next whole second of playback: at
					// 12300 ms it waits 700 ms.
					sendMessageDelayed( msg, 1000 - (pos % 1000) );
					}
				break;
			default:
				break;
			}
		}
	}
