package com.pelmetor.libweplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.pelmetor.libweplayer.player.PlayerCallback;
import com.pelmetor.libweplayer.player.PlayerConfig;
import com.pelmetor.libweplayer.player.WePlayer;

/**
 * 视频播放场景的view
 * 需要在Activity的布局xml中定义，如下
 * <pre>
 * <com.pelmetor.libweplayer.ui.WePlayerView
 *         android:id="@+id/player_surface_view"
 *         android:layout_width="fill_parent"
 *         android:layout_height="wrap_content"
 *         android:visibility="gone" />
 * </pre>
 */
public class WePlayerView extends SurfaceView
	{

	private int videoWidth;
	private int videoHeight;

	/**
	 * All constructors run initView so that focus setup applies whether the view is built in code
	 * or inflated from XML.
	 */
	public WePlayerView( Context context )
		{
		super( context );
		initView();
		}

	public WePlayerView( Context context, AttributeSet attrs )
		{
		super( context, attrs );
		initView();
		}

	public WePlayerView( Context context, AttributeSet attrs, int defStyle )
		{
		super( context, attrs, defStyle );
		initView();
		}

	private void initView()
		{
		setFocusable( true );
		setFocusableInTouchMode( true );
		requestFocus();
		}

	/**
	 * 创建播放器
	 *
	 * @param controller 操作控制器，为null时使用默认控制器
	 * @param callback   播放状态回调
	 * @return 播放器引擎
	 */
	public WePlayer createPlayer( ControllerBase controller, PlayerCallback callback )
		{
		// The player comes from PlayerConfig; a null controller is replaced with a new
		// PlayerController before the view is attached.
		WePlayer player = PlayerConfig.createPlayer( getContext() );
		player.attachView( this, controller == null ? new PlayerController( getContext() ) : controller );
		player.setPlayerCallback( callback );
		return player;
		}

	/**
	 * 设置视频尺寸，测量时按此宽高比调整显示区域
	 *
	 * @param width  视频宽
	 * @param height 视频高
	 */
	public void setVideoSize( int width, int height )
		{
		// This only stores the size; the layout is not redone until the next measure pass, so call
		// requestLayout or use setSurfaceSize for an immediate change.
		videoWidth = width;
		videoHeight = height;
		}

	/**
	 * 设置视频尺寸并固定surface的尺寸
	 *
	 * @param width  区域宽
	 * @param height 区域高
	 */
	public void setSurfaceSize( int width, int height )
		{
		setVideoSize( width, height );
		// requestLayout is only called when a holder exists, because the fixed buffer size and the
		// measured size change together.
		if ( getHolder() != null )
			{
			getHolder().setFixedSize( width, height );
			requestLayout();
			}
		}

	@Override
	public CharSequence getAccessibilityClassName()
		{
		return WePlayerView.class.getName();
		}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
		{
		// With no video size yet (either side 0), the default sizing from the spec is used
		// unchanged.
		int width = getDefaultSize( videoWidth, widthMeasureSpec );
		int height = getDefaultSize( videoHeight, heightMeasureSpec );
		if ( videoWidth > 0 && videoHeight > 0 )
			{

			int widthSpecMode = MeasureSpec.getMode( widthMeasureSpec );
			int widthSpecSize = MeasureSpec.getSize( widthMeasureSpec );
			int heightSpecMode = MeasureSpec.getMode( heightMeasureSpec );
			int heightSpecSize = MeasureSpec.getSize( heightMeasureSpec );

			if ( widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY )
				{
				// the size is fixed
				width = widthSpecSize;
				height = heightSpecSize;

				// for compatibility, we adjust size based on aspect ratio
				if ( videoWidth * height < width * videoHeight )
					{
					width = height * videoWidth / videoHeight;
					}
				else if ( videoWidth * height > width * videoHeight )
					{
					height = width * videoHeight / videoWidth;
					}
				}
			else if ( widthSpecMode == MeasureSpec.EXACTLY )
				{
				// only the width is fixed, adjust the height to match aspect ratio if possible
				width = widthSpecSize;
				// Integer division truncates, so the result can be one pixel short of the exact
				// ratio.
				height = width * videoHeight / videoWidth;
				if ( heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize )
					{
					// couldn't match aspect ratio within the constraints
					height = heightSpecSize;
					}
				}
			else if ( heightSpecMode == MeasureSpec.EXACTLY )
				{
				// only the height is fixed, adjust the width to match aspect ratio if possible
				height = heightSpecSize;
				width = height * videoWidth / videoHeight;
				if ( widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize )
					{
					// couldn't match aspect ratio within the constraints
					width = widthSpecSize;
					}
				}
			else
				{
				// neither the width nor the height are fixed, try to use actual video size
				width = videoWidth;
				height = videoHeight;
				// Height is clamped first and width is then checked, so a frame that is both too
				// tall and too wide ends up within both limits.
				if ( heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize )
					{
					// too tall, decrease both width and height
					height = heightSpecSize;
					width = height * videoWidth / videoHeight;
					}
				if ( widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize )
					{
					// too wide, decrease both width and height
					width = widthSpecSize;
					height = width * videoHeight / videoWidth;
					}
				}
			}
		// Always reached, including when no video size is set.
		setMeasuredDimension( width, height );
		}

	/**
	 * 是否开启调试日志
	 *
	 * @param debug true 开启 false 关闭
	 */
	public void setDebug( boolean debug )
		{
		PlayerConfig.setDebug( debug );
		}


	/**
	 * 移动网络下是否需要进行流量提醒
	 *
	 * @param hasMobileNetHint 是否提醒
	 */
	public void setHasMobileNetHint( boolean hasMobileNetHint )
		{
		PlayerConfig.setMobileNetHint( hasMobileNetHint );
		}

	/**
	 * 是否保存播放进度
	 *
	 * @param needSavePlayProgress 是否需要保存
	 */
	public void setSavePlayProgress( boolean needSavePlayProgress )
		{
		PlayerConfig.setSavePlayProgress( needSavePlayProgress );
		}
	}
