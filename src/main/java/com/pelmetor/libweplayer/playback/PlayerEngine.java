/*
 * Drives one Android MediaPlayer for a WePlayerView: it opens the source, tracks a current and a
 * target state, saves and restores the play position in shared preferences, and reports events to
 * a PlayerCallback. setSource only stores the URI. Playback starts in tryPlayVideo once both a URI
 * and a surface holder exist, so setSource and surfaceCreated may arrive in either order.
 * MediaPlayer callbacks and control calls update the state fields, then post Messages to this
 * Handler, and handleMessage forwards them to the callback through deliverMessage.
 * surfaceDestroyed saves progress and pauses; release unregisters the network receiver and frees
 * the player.
 */
package com.pelmetor.libweplayer.playback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmetor.libweplayer.R;
import com.pelmetor.libweplayer.player.PlayerCallback;
import com.pelmetor.libweplayer.player.PlayerConfig;
import com.pelmetor.libweplayer.player.PlayerUiListener;
import com.pelmetor.libweplayer.player.WePlayer;
import com.pelmetor.libweplayer.util.NetworkUtils;
import com.pelmetor.libweplayer.ui.ControllerBase;
import com.pelmetor.libweplayer.ui.WePlayerView;

import java.io.IOException;

/**
 * Implements every MediaPlayer listener interface and SurfaceHolder.Callback itself, so this one
 * instance is registered as each listener in tryPlayVideo and attachView.
 */
public class PlayerEngine extends Handler implements OnBufferingUpdateListener,
        OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener,
        OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener, OnKeyListener, WePlayer {
    private static final String TAG = "WePlayer";

    // 播放状态
    private static final int STATE_ERROR = -1;
    /**
     * isInPlaybackState counts prepared, playing, paused and completed as states in which the
     * MediaPlayer may be queried; error, idle and preparing are excluded.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAY_COMPLETED = 5;

    // 消息类型
    private static final int MSG_READY = 1;
    /**
     * Message.what values posted to this Handler; deliverMessage maps each one to a PlayerCallback
     * method.
     */
    private static final int MSG_STATE_CHANGED = 2;
    private static final int MSG_INFO = 3;
    private static final int MSG_ERROR = 4;

    // 状态变化消息的动作码
    private static final int STATE_ACTION_DESTROY = 0;
    /**
     * DESTROY and RESET share the value 0, so onStateChanged receives 0 after either releasePlayer
     * or reset. Codes 100 and 101 report orientation switches rather than playback changes.
     */
    private static final int STATE_ACTION_RESET = 0;
    private static final int STATE_ACTION_PREPARE = 1;
    private static final int STATE_ACTION_START = 3;
    private static final int STATE_ACTION_PAUSE = 4;
    private static final int STATE_ACTION_COMPLETE = 5;
    private static final int STATE_ACTION_TO_PORTRAIT_SCREEN = 100;
    private static final int STATE_ACTION_TO_LANDSCAPE_SCREEN = 101;

    private PlayerCallback listener;
    /**
     * state is where the MediaPlayer is now, and targetState is where it should go. onPrepared
     * sets targetState to playing, which is what lets surfaceChanged start playback later once the
     * surface matches the video size.
     */
    private int state = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private boolean fullscreen = false;

    /**
     * Together with onMobileNet, this limits the mobile-network toast to one per stretch on mobile
     * data. checkMobileNetwork resets both flags when the network leaves mobile or goes down.
     */
    private boolean mobileHintShown = false;
    private boolean onMobileNet = false;

    private WePlayerView playerView;
    private SurfaceHolder surfaceHolder = null;
    private PlayerUiListener playPauseStrategy;
    private ControllerBase controller;

    private MediaPlayer mediaPlayer = null;

    /**
     * The video size comes from the player and the surface size from surfaceChanged. onPrepared
     * and surfaceChanged compare the two to decide when to start, and a 0 video dimension means
     * the size is unknown.
     */
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Captured from the first player created and applied to each later one, so replays reuse one
     * audio session; 0 means none has been captured yet.
     */
    private int audioSessionId;
    private int bufferPercent; // 缓冲百分比
    /**
     * Milliseconds to seek to. seekTo(pos) sets it, seekTo(-1) loads it from prefs, and
     * setVideoUri and onCompletion clear it; surfaceDestroyed also stores it as fallback progress.
     */
    private int savedPosition; // 记住播放选项
    /**
     * Non-zero while a seek has not yet completed. getCurrentPosition reports this value so a
     * progress display does not jump back before onSeekComplete clears it.
     */
    private int pendingSeek; // 等待定位

    /**
     * Created and registered in the constructor; unregisterNetworkReceiver sets it back to null.
     */
    private BroadcastReceiver connReceiver;
    private String videoUri;
    /**
     * These three flags start false and only become true in surfaceCreated when a controller is
     * set; nothing here sets them false again.
     */
    private boolean seekBackwardAllowed;
    private boolean seekForwardAllowed;
    private boolean pauseAllowed;

    private final Context context;
    /**
     * Holds saved positions keyed by the video URI string, in the private player_cfg file.
     */
    private SharedPreferences prefs;

    /**
     * Built in onError and onInfo and sent as Message.obj; deliverMessage passes only arg1 and
     * arg2 to the callback, not obj.
     */
    private String errorMessage;
    private String infoMessage;

    /**
     * context must be non-null here, because getSharedPreferences is called on it directly.
     */
    public PlayerEngine(Context context) {
        this.context = context;
        this.playPauseStrategy = new PlayPauseToggle();
        this.prefs = this.context.getSharedPreferences("player_cfg", Context.MODE_PRIVATE);
        // Registered on construction; it stays registered until release() unregisters it.
        registerNetworkReceiver();
    }

    /**
     * Clearing savedPosition makes a new source start from 0 unless seekTo(-1) later finds a saved
     * entry in prefs. If no surface exists yet, tryPlayVideo returns early and surfaceCreated
     * tries again.
     */
    private void setVideoUri(String videoUri) {
        if (isDebugEnabled()) {
            Log.d(TAG, "setVideoUri");
        }
        this.videoUri = videoUri;
        savedPosition = 0;
        tryPlayVideo();
    }

    /**
     * Only tryPlayVideo calls this here, and it passes clear as true, so targetState is reset as
     * well. Audio focus is given up only when a player existed, which matches the request made in
     * tryPlayVideo.
     */
    private void releasePlayer(boolean clear) {
        if (mediaPlayer != null) {
            if (isDebugEnabled()) {
                Log.d(TAG, "release(" + clear + ")");
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            state = STATE_IDLE;
            if (clear) {
                targetState = STATE_IDLE;
            }

            // The callback receives action code 0 for this, the same code reset sends.
            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_DESTROY, 0, "播放器已销毁");

            if (context != null) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        }
    }

    /**
     * The name goes only to a controller that is already set; it is not stored, so a controller
     * set later does not receive it.
     */
    private void setVideoName(String name) {
        if (controller != null) {
            if (isDebugEnabled()) {
                Log.d(TAG, "setVideoName");
            }
            controller.setVideoName(name);
        }
    }

    /**
     * Past the early return, it rebuilds from scratch: the old player is reset and released, a new
     * one is created and given listeners, and prepareAsync starts loading, with onPrepared
     * continuing the sequence. setVideoUri, surfaceCreated, togglePlayPause and surfaceChanged
     * call it; if the URI or surface is missing it does nothing, and a later one of those calls
     * retries.
     */
    private void tryPlayVideo() {
        if (isDebugEnabled()) {
            Log.d(TAG, "tryPlayVideo");
        }
        if (videoUri == null || surfaceHolder == null) {
            if (isDebugEnabled()) {
                Log.d(TAG, "tryPlayVideo return");
            }
            return;
        }

        // 检查当前网络环境
        checkMobileNetwork();

        // 释放资源
        releasePlayer(true);

        // 必要时，初始化播放器对象
        getOrCreateMediaPlayer();

        // 请求音频焦点
        if (context != null) {
            // Focus is requested with no listener, so losing focus to other audio is not reported
            // to this class.
            final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // 复用同一个音频会话
        if (audioSessionId != 0) {
            // Applied before setDataSource, because MediaPlayer accepts an audio session id only
            // while idle.
            mediaPlayer.setAudioSessionId(audioSessionId);
        } else {
            audioSessionId = mediaPlayer.getAudioSessionId();
        }

        // An IOException or IllegalArgumentException thrown in this block sets both states to
        // error and posts MSG_ERROR in place of the prepare message.
        try {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setDataSource(videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // 进入准备状态
            mediaPlayer.prepareAsync();
            // Set once prepareAsync has returned; the move to prepared happens later, in
            // onPrepared.
            state = STATE_PREPARING;

            // 可以设置播放
            targetState = STATE_PREPARED;

            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_PREPARE, 0, "播放器正在准备同步数据...");
        } catch (IOException ex) {
            if (isDebugEnabled()) {
                Log.e(TAG, "Unable to open content: " + videoUri, ex);
            }
            state = STATE_ERROR;
            targetState = STATE_ERROR;

            // arg1 carries MediaPlayer's IO error code, so the callback's onError sees it in the
            // same form as a framework error.
            sendStateMessage(MSG_ERROR, MediaPlayer.MEDIA_ERROR_IO, 0, "IO错误");
        } catch (IllegalArgumentException ex) {
            if (isDebugEnabled()) {
                Log.e(TAG, "Unable to open content: " + videoUri, ex);
            }
            state = STATE_ERROR;
            targetState = STATE_ERROR;

            // -1 and -1 become the what and extra values that onError receives for a rejected data
            // source.
            sendStateMessage(MSG_ERROR, -1, -1, "非法状态错误");
        }
    }

    /**
     * The controller is anchored to the view's parent, not to the view. If the parent is not a
     * ViewGroup, the controller still gets the player but receives no anchor.
     */
    private void attachController() {
        if (controller != null && playerView != null) {
            controller.setPlayer(this);
            if (playerView.getParent() instanceof ViewGroup) {
                controller.setAnchorView((ViewGroup) playerView.getParent());
                controller.updateTopBar();
            } else {
                if (isDebugEnabled()) {
                    Log.e(TAG,
                            "WePlayerView's Anchor is being a ViewGroup or extends ViewGroup.");
                }
            }
        }
    }

    /**
     * Also resets bufferPercent, so a new source reports 0 until onBufferingUpdate arrives. In
     * tryPlayVideo the player is already null after releasePlayer, so a fresh one is always
     * created there.
     */
    private MediaPlayer getOrCreateMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        bufferPercent = 0;
        return mediaPlayer;
    }

    /**
     * Handles both a first start and a restart after completion. The start action is posted only
     * when the video reports a non-zero width and height, so a source with no size gives no start
     * event from here.
     */
    private void startPlayback() {
        if (isDebugEnabled()) {
            Log.d(TAG, "start play");
        }
        if (mediaPlayer != null) {
            // 开始播放
            mediaPlayer.start();
            state = STATE_PLAYING;
            targetState = STATE_PLAYING;

            // 只有在已知视频尺寸时，才发送开始播放消息
            if (videoWidth != 0 && videoHeight != 0) {
                sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_START, 0, "开始播放");
            }
        }
    }

    /**
     * The message is posted before the state fields change, but the Handler queue delivers it only
     * after this method returns, so the callback still sees the paused state.
     */
    private void pausePlayback() {
        if (isDebugEnabled()) {
            Log.d(TAG, "pause play");
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_PAUSE, 0, "暂停播放");
            state = STATE_PAUSED;
            targetState = STATE_PAUSED;
        }
    }

    /**
     * Has the same effect as startPlayback, but it posts the start action whatever the video size.
     */
    private void resumePlayback() {
        if (isDebugEnabled()) {
            Log.d(TAG, "resume play");
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            targetState = STATE_PLAYING;
            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_START, 0, "继续播放");
        }
    }

    /**
     * Registration requires a non-null context and approval from NetworkUtils; the receiver object
     * is created either way, and unregisterNetworkReceiver copes with one that was never
     * registered.
     */
    private void registerNetworkReceiver() {
        if (isDebugEnabled()) {
            Log.i(TAG, "register receiver android.net.conn.CONNECTIVITY_CHANGE");
        }

        // 创建网络状态变化接收器
        if (connReceiver == null) {
            connReceiver = new ConnectivityReceiver(this);
        }

        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connFilter.setPriority(1000);
        if (context != null && NetworkUtils.isNetworkMonitorAllowed(context)) {
            context.registerReceiver(connReceiver, connFilter);
        }
    }

    /**
     * Clearing connReceiver makes any repeat call skip the unregister step.
     */
    private void unregisterNetworkReceiver() {
        if (isDebugEnabled()) {
            Log.i(TAG, "unregister receiver android.net.conn.CONNECTIVITY_CHANGE");
        }

        if (context != null && connReceiver != null) {
            try {
                context.unregisterReceiver(connReceiver);
            } catch (IllegalArgumentException ex) {
                // The receiver was never registered.
            }
        }
        connReceiver = null;
    }

    // //--------------------------------------------------------
    // 外部控制接口
    @Override
    public void togglePlayPause() {
        if (isDebugEnabled()) {
            Log.d(TAG, "switchPauseResume currentState = " + state);
        }
        switch (state) {
            case STATE_ERROR:
                if (isDebugEnabled()) {
                    Log.d(TAG, "Replay video --- reason : STATE_ERROR");
                }
                tryPlayVideo();
                break;
            case STATE_IDLE:
                if (isDebugEnabled()) {
                    Log.d(TAG, "Replay video --- reason : STATE_IDLE");
                }
                tryPlayVideo();
                break;
            case STATE_PREPARING:
                reset();
                break;
            case STATE_PREPARED:
                startPlayback();
                break;
            case STATE_PLAYING:
                pausePlayback();
                break;
            case STATE_PAUSED:
                resumePlayback();
                break;
            case STATE_PLAY_COMPLETED:
                // seekTo(0) stores 0 as both savedPosition and pendingSeek, and getCurrentPosition
                // treats 0 as no pending seek; the completed state counts as a playback state, so
                // the player really seeks to 0.
                pendingSeek = 0;
                seekTo(0);
                startPlayback();
                break;
        }
    }

    @Override
    public void seekTo(int pos) {
        if (isDebugEnabled()) {
            Log.d(TAG, "seekTo:" + pos + ",playbackState:" + isInPlaybackState());
        }
        if (mediaPlayer != null) {
            if (pos == -1) {
                if (!TextUtils.isEmpty(videoUri) && prefs.contains(videoUri)) {
                    savedPosition = prefs.getInt(videoUri, 0);
                }
                if (isDebugEnabled()) {
                    Log.d(TAG, "seekToMemoryPos:" + savedPosition);
                }
                if (savedPosition == 0) {
                    pendingSeek = 0;
                    return;
                }
            } else {
                savedPosition = pos;
            }

            pendingSeek = savedPosition;
            if (isInPlaybackState()) {
                mediaPlayer.seekTo(savedPosition);
            }
        }
    }

    /**
     * Every event goes through the message queue, so callbacks run on this Handler's looper after
     * the current call has returned, never inside it.
     */
    void sendStateMessage(int type, int arg1, int arg2, Object obj) {
        Message message = obtainMessage(type);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        this.sendMessage(message);
    }

    // 事件分发
    void deliverMessage(Message message) {
        if (listener != null) {
            switch (message.what) {
                case MSG_READY:
                    listener.onReady();
                    break;
                case MSG_STATE_CHANGED:
                    // The state action code (0, 1, 3, 4, 5, 100, 101).
                    listener.onStateChanged(message.arg1);
                    break;
                case MSG_INFO:
                    // Only these three info codes reach the callback; other codes are dropped
                    // here. Buffering start shows the loading view, the other two hide it.
                    switch (message.arg1) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            listener.onRenderingStart();
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            listener.onBufferingStart();
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            listener.onBufferingEnd();
                            break;
                    }
                    break;
                case MSG_ERROR:
                    // what and extra of the error.
                    listener.onError(message.arg1, message.arg2);
                    break;
            }
        }
    }

    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        this.listener = callback;
    }

    /**
     * A null view throws here. The key listener lets onKey catch Back while the view has focus.
     */
    public void setPlayerView(WePlayerView playerView) {
        this.playerView = playerView;
        this.playerView.setOnKeyListener(this);
        this.playerView.requestFocus();
    }

    @Override
    public void attachView(WePlayerView targetView, ControllerBase vc) {
        if (isDebugEnabled()) {
            Log.d(TAG, "initPlayer");
        }

        setPlayerView(targetView);
        setController(vc);
        attachController();

        // MediaController的锚点布局父控件，设置其点击事件监听
        ((ViewGroup) targetView.getParent()).setOnClickListener(this);

        if (playerView != null) {
            playerView.getHolder().addCallback(this);
            playerView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        sendStateMessage(MSG_READY, 0, 0, "播放器已就绪");
    }

    /**
     * The previous controller is hidden before it is replaced; the new one is given the player
     * only in attachController.
     */
    public void setController(ControllerBase mediaController) {
        if (this.controller != null) {
            this.controller.hide();
        }
        this.controller = mediaController;
    }

    @Override
    public void setSource(String uri, String name) {
        setVideoUri(uri);
        setVideoName(name);
    }

    @Override
    public boolean isPlaying() {
        // The state is checked first, so mediaPlayer.isPlaying() is never called on a null or
        // unprepared player.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void reset() {
        if (isDebugEnabled()) {
            Log.d(TAG, "reset");
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            state = STATE_IDLE;
            targetState = STATE_IDLE;
            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_RESET, 0, "播放器重置");
        }
    }

    @Override
    public void release() {
        unregisterNetworkReceiver();

        if (isDebugEnabled()) {
            Log.d(TAG, "release()");
        }
        state = STATE_IDLE;
        targetState = STATE_IDLE;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        if (pendingSeek != 0) {
            return pendingSeek;
        }

        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    // //--------------------------------------------------------
    // 状态查询接口

    @Override
    public boolean isStoppedOrPaused() {
        return mediaPlayer != null && state != STATE_PREPARING && state != STATE_PREPARED && state != STATE_PLAYING;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            deliverMessage(msg);
        }
    }

    @Override
    public boolean isPaused() {
        return (mediaPlayer == null ? false : (state == STATE_PAUSED ? true : false));
    }

    @Override
    public boolean canPause() {
        return pauseAllowed;
    }

    @Override
    public boolean canSeekBackward() {
        return seekBackwardAllowed;
    }

    @Override
    public boolean canSeekForward() {
        return seekForwardAllowed;
    }

    @Override
    public void toggleFullScreen() {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        // 切换横竖屏
        if (fullscreen) {
            // 恢复原先竖屏方式
            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_TO_PORTRAIT_SCREEN, 0, "竖屏");
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullscreen = false;
        } else {
            // 转到横屏
            sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_TO_LANDSCAPE_SCREEN, 0, "全屏");
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullscreen = true;
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullscreen;
    }

    public boolean isDebugEnabled() {
        return PlayerConfig.isDebug();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (isDebugEnabled()) {
            Log.d(TAG, "onBufferingUpdate--->" + percent + "%");
        }
        bufferPercent = percent;
    }

    @Override
    public void onClick(View v) {
        if (playPauseStrategy != null) {
            playPauseStrategy.onUiStateChanged(controller, null);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isDebugEnabled()) {
            Log.d(TAG, "onCompletion--->play completed");
        }
        state = STATE_PLAY_COMPLETED;
        targetState = STATE_PLAY_COMPLETED;
        sendStateMessage(MSG_STATE_CHANGED, STATE_ACTION_COMPLETE, 0, "媒体播放完成");

        // 移除已播放完毕的视频的进度
        savedPosition = 0;
        prefs.edit().remove(videoUri).commit();
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        // Both states are set to error first; togglePlayPause() and surfaceChanged then treat error
        // as "load again".
        state = STATE_ERROR;
        targetState = STATE_ERROR;
        errorMessage = "onError(" + framework_err + "," + impl_err + ")";
        if (isDebugEnabled()) {
            Log.e(TAG, errorMessage);
        }
        switch (framework_err) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorMessage = "未知错误:";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorMessage = "播放器已销毁，请重新初始化:";
                break;
            case -38:
                errorMessage = "播放器未准备好:";
                break;
            default:
                errorMessage = "没有此错误的描述:";
                break;
        }
        switch (impl_err) {
            case MediaPlayer.MEDIA_ERROR_IO:
                errorMessage += "IO错误";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorMessage += "非标准编码格式";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorMessage += "不支持的编解码";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorMessage += "播放器处理超时";
                break;
            case MediaPlayer.MEDIA_ERROR_SYSTEM:
                errorMessage += "底层系统错误";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                errorMessage += "流视频及其容器不能有效播放，视频索引不在文件头部。";
                break;
            default:
                errorMessage += "没有此错误的描述";
                break;
        }

        if (isDebugEnabled()) {
            Log.e(TAG, errorMessage);
        }

        sendStateMessage(MSG_ERROR, framework_err, impl_err, errorMessage);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        infoMessage = "onInfo--->what:" + what + " extra:" + extra;
        if (isDebugEnabled()) {
            Log.i(TAG, infoMessage);
        }
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                infoMessage = "未指定播放器信息";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                infoMessage = "视频开始渲染";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                infoMessage = "视频解码慢，音频正常，音视频播放不同步";
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                infoMessage = "音视频交叉错误";
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                infoMessage = "视频不可被切换进度";
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                infoMessage = "元数据更新";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                infoMessage = "开始缓冲...";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                infoMessage = "缓冲结束";
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                infoMessage = "读取字幕超时";
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                infoMessage = "MediaPlayer框架不支持副标题音轨";
                break;
        }
        if (isDebugEnabled()) {
            Log.i(TAG, infoMessage);
        }
        sendStateMessage(MSG_INFO, what, extra, infoMessage);
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen()) {
            toggleFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (isDebugEnabled()) {
            Log.d(TAG, "onPrepared--->");
        }
        // 进入准备状态
        state = STATE_PREPARED;
        // 可播放
        targetState = STATE_PLAYING;

        Message message = Message.obtain();
        // Sent as MSG_READY, so the callback's onReady fires again for each prepared source,
        // after the one sent from attachView.
        message.what = MSG_READY;
        sendMessage(message);

        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (isDebugEnabled()) {
            Log.d(TAG, "onPrepared--->width:" + videoWidth + " height:" + videoHeight);
        }

        // 进度条定位至播放点
        seekTo(-1);

        // 校验视频尺寸，有部分视频没有视频尺寸
        if (videoWidth != 0 && videoHeight != 0) {
            // 设置大小
            if (playerView != null) {
                playerView.setSurfaceSize(videoWidth, videoHeight);
            }

            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                // 如果前一个状态是正在播放状态，需要再次恢复
                if (targetState == STATE_PLAYING) {
                    startPlayback();
                    // 更新媒体控制器
                    if (controller != null) {
                        controller.updateTopBar();
                    }
                } else if (!isPlaying()
                        && (savedPosition != 0 || getCurrentPosition() > 0)) {
                    //显示媒体控制器
                    if (controller != null) {
                        controller.show(0);
                    }
                }
            } else if (targetState == STATE_PLAYING) {
                startPlayback();
            }
        } else if (targetState == STATE_PLAYING) {
            // 如果不能得到视频尺寸大小，不能对视频大小进行调整，
            // 直接播放
            startPlayback();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (isDebugEnabled()) {
            Log.d(TAG, "onSeekComplete--->");
        }
        // After this, getCurrentPosition reads the player's real position again.
        pendingSeek = 0;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (isDebugEnabled()) {
            Log.d(TAG, "onVideoSizeChanged--->width:" + width + " height:"
                    + height);
        }
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (!(videoWidth == 0 || videoHeight == 0)) {
            if (playerView != null) {
                playerView.setSurfaceSize(videoWidth, videoHeight);
            }
        }
    }

    /**
     * Only prepared, playing, paused and completed pass, and only in those states is the
     * MediaPlayer asked for duration, position or a seek.
     */
    public boolean isInPlaybackState() {
        return (mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING);
    }

    /**
     * tryPlayVideo calls this every time, while the receiver calls it only when PlayerConfig's
     * hint flag is on. Example: moving from wifi to mobile shows the toast, a second broadcast
     * while still on mobile shows nothing, and going back to wifi or losing the connection re-arms
     * the toast.
     */
    public void checkMobileNetwork() {
        if (isDebugEnabled()) {
            Log.d(TAG, "before isMobileNet:" + onMobileNet + " | isShowMobileNetHint:" + mobileHintShown);
        }
        // 检查当前网络环境
        if (context != null && NetworkUtils.isNetworkConnected(context)) {
            if (NetworkUtils.isMobileNetwork(context)) {
                onMobileNet = true;
            } else {
                mobileHintShown = false;
                onMobileNet = false;
            }
            // 只提示一次
            if (!mobileHintShown && onMobileNet) {
                mobileHintShown = true;
                Toast.makeText(context, R.string.mobile_net_hint, Toast.LENGTH_LONG).show();
            }
        } else {
            mobileHintShown = false;
            onMobileNet = false;
        }
        if (isDebugEnabled()) {
            Log.d(TAG, "after isMobileNet:" + onMobileNet + " | isShowMobileNetHint:" + mobileHintShown);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (isDebugEnabled()) {
            Log.d(TAG, "surfaceChanged--->width:" + w + " height:" + h + " format:" + format);
        }
        surfaceWidth = w;
        surfaceHeight = h;

        // 更新媒体控制器
        if (controller != null) {
            controller.updateTopBar();
        }

        boolean isValidState = (targetState == STATE_PLAYING);
        boolean hasValidSize = (videoWidth == w && videoHeight == h);
        if (isValidState && hasValidSize) {
            if (isDebugEnabled()) {
                Log.d(TAG, "surfaceChanged--->start() mTargetState : " + targetState);
            }
            switch (state) {
                case STATE_ERROR:
                    if (isDebugEnabled()) {
                        Log.d(TAG, "Replay video --- reason : STATE_ERROR");
                    }
                    tryPlayVideo();
                    break;
                case STATE_IDLE:
                    if (isDebugEnabled()) {
                        Log.d(TAG, "Replay video --- reason : STATE_IDLE");
                    }
                    tryPlayVideo();
                    break;
                case STATE_PREPARED:
                    seekTo(-1);
                    startPlayback();
                    break;
            }

            // Relies on playerView being set and its parent being a ViewGroup, as attachView
            // requires; the cover is found by id among the parent's descendants.
            View cover = ((ViewGroup) playerView.getParent()).findViewById(R.id.player_cover);
            if (cover != null) {
                cover.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isDebugEnabled()) {
            Log.d(TAG, "surfaceCreated--->");
        }
        if (holder != null) {
            surfaceHolder = holder;

            if (!isInPlaybackState()) {
                tryPlayVideo();
            } else {
                mediaPlayer.setDisplay(surfaceHolder);
            }

            if (controller != null) {
                seekForwardAllowed = true;
                seekBackwardAllowed = true;
                pauseAllowed = true;

                controller.setEnabled(true);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 保存播放进度
        if (PlayerConfig.isSavePlayProgress() && !TextUtils.isEmpty(videoUri)
                && state != STATE_PLAY_COMPLETED) {
            if (mediaPlayer != null) {
                if (getDuration() > 0) {
                    if (mediaPlayer.getCurrentPosition() <= getDuration()) {
                        prefs.edit().putInt(videoUri, mediaPlayer.getCurrentPosition()).commit();
                    } else {
                        prefs.edit().putInt(videoUri, savedPosition).commit();
                    }
                } else {
                    prefs.edit().putInt(videoUri, savedPosition).commit();
                }
            }
        }
        if (isDebugEnabled() && mediaPlayer != null) {
            Log.d(TAG, videoUri + "/n surfaceDestroyed--->save play progress : " + mediaPlayer.getCurrentPosition() + "ms");
            Log.d(TAG, "current progress --->" + prefs.getInt(videoUri, 0));
        }
        // 释放surface
        surfaceHolder = null;
        // An already paused player is left alone.
        if (isPlaying()) {
            pausePlayback();
        }
    }
}
