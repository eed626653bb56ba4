/*
 * Plays a registered 5-second clip through WePlayerView under Robolectric and checks the player,
 * the controller's views and the state callbacks. setUp fakes the media and gives each created
 * MediaPlayer a picture size, then hosts the view in an activity. It wires the player to the
 * controller and a state recorder and hands the view its surface by calling the holder's
 * callbacks. It then advances the main looper 2.6 s of virtual time so playback has started and
 * run.
 */
package com.pelmetor.libweplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.libweplayer.player.PlayerCallback;
import com.pelmetor.libweplayer.player.WePlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A 5 s, 320x240 local video played in a WePlayerView with the controller the app uses, as
 * VideoDetailFragment and VideoCardRender do.
 */
@RunWith(RobolectricTestRunner.class)
public class WePlayerViewTest {

    /**
     * JUnit builds a new instance for each test, so these lists start empty every time.
     */
    private final List<MediaPlayer> mediaPlayers = new ArrayList<MediaPlayer>();
    private final List<Integer> states = new ArrayList<Integer>();
    private UdaPlayerController controller;
    private WePlayer player;

    @Before
    public void setUp() throws Exception {
        File video = File.createTempFile("lesson", ".mp4");
        // MediaInfo(5000, 100) gives the clip a 5000 ms duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        // The shadow knows no picture size; the engine counts a video as playing only once it
        // has one.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                ReflectionHelpers.setField(shadow, "videoWidth", 320);
                ReflectionHelpers.setField(shadow, "videoHeight", 240);
                // Each MediaPlayer created is recorded, so the test can check that exactly one was
                // made.
                mediaPlayers.add(mediaPlayer);
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layer = new FrameLayout(activity);
        WePlayerView playerView = new WePlayerView(activity);
        layer.addView(playerView);
        activity.setContentView(layer);

        controller = new UdaPlayerController(activity);
        player = playerView.createPlayer(controller, new StateRecorder());
        player.setSource(video.getPath(), "第一课");

        // The window gives the view its surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(playerView)).getFakeSurfaceHolder();
        // Iterates over a copy so callbacks that add or remove callbacks while running do not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The reported surface size matches the 320x240 clip.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 240);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
    }

    @Test
    public void playsAndShowsPositionAndDuration() {
        assertEquals(1, mediaPlayers.size());
        assertTrue(mediaPlayers.get(0).isPlaying());
        int position = player.getCurrentPosition();
        // The window allows for the time spent preparing before playback starts.
        assertTrue("position " + position, position >= 2400 && position <= 2600);
        assertEquals(5000, player.getDuration());

        controller.updateProgress();
        assertEquals("00:05", ((TextView) controller.findViewById(R.id.time_total)).getText().toString());
        assertEquals("00:02", ((TextView) controller.findViewById(R.id.time_current)).getText().toString());
        // The seek bar holds thousandths of the duration: 2500 ms of 5000 gives 500, in integer
        // arithmetic.
        assertEquals(1000 * position / 5000, ((SeekBar) controller.findViewById(R.id.play_progressbar)).getProgress());
    }

    @Test
    public void playPauseButtonToggles() {
        MediaPlayer mediaPlayer = mediaPlayers.get(0);
        android.view.View button = controller.findViewById(R.id.pause_resume);
        // The button is selected while playing.
        assertTrue(button.isSelected());

        button.performClick();
        // Runs the tasks the click posted before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mediaPlayer.isPlaying());
        assertFalse(button.isSelected());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mediaPlayer.isPlaying());
        assertTrue(button.isSelected());

        // prepare, start, pause, start again, as the callback's state codes.
        assertEquals("[1, 3, 4, 3]", states.toString());
    }

    /**
     * Only state changes are recorded; the other callbacks do nothing.
     */
    private class StateRecorder implements PlayerCallback {
        @Override
        public void onStateChanged(int state) {
            states.add(state);
        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onRenderingStart() {
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onError(int what, int extra) {
        }
    }
}
