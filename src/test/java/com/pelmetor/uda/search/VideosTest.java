/*
 * Covers subject video lists and one video's detail screen, against a local server and a signed-in
 * session. The long test opens the teacher videos from the main screen and plays one video. It
 * then switches the player layouts, visits the teacher, and collects the video. Finally it closes
 * the screen and checks that a new instance shows the video as collected. The other tests open the
 * special topics of subject 2, and a knowledge point that has no video.
 */
package com.pelmetor.uda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.SpecialVideoListActivity;
import com.pelmetor.uda.ui.activity.VideoDetailActivity;
import com.pelmetor.uda.ui.activity.scan.VideosActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.VideoDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Teacher videos and special topics of a subject; one video with its player. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * The server for the running test, started in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teacherVideosListTheSubjectsVideosAndOpenOne() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.video));
        Intent toList = AppTestSupport.nextStarted(main);
        SpecialVideoListActivity list = AppTestSupport.start(SpecialVideoListActivity.class, toList);
        ListView rows = (ListView) list.findViewById(R.id.content_list);
        String shown = AppTestSupport.texts(rows);
        assertTrue(shown, shown.contains("一般现在时的用法") && shown.contains("现在进行时的用法"));
        // Videos of another subject must be filtered out of this list.
        assertTrue(shown, !shown.contains("勾股定理"));

        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        Intent toVideo = AppTestSupport.nextStarted(list);
        assertEquals(VideoDetailActivity.class.getName(), toVideo.getComponent().getClassName());
        assertEquals(302, toVideo.getIntExtra("v_id", 0));

        // A controller rather than the bare activity, so the test can drive pause, stop and
        // destroy itself later.
        ActivityController<VideoDetailActivity> screen = AppTestSupport.startController(VideoDetailActivity.class, toVideo);
        VideoDetailActivity detail = screen.get();
        assertEquals("现在进行时的用法", ((TextView) detail.findViewById(R.id.video_title)).getText().toString());
        assertEquals("主讲：张老师", ((TextView) detail.findViewById(R.id.teacher)).getText().toString());
        String desc = ((TextView) detail.findViewById(R.id.video_desc)).getText().toString();
        // Duration and play count are joined into one description text, so both are looked for in
        // it.
        assertTrue(desc, desc.contains("时长：3分10秒") && desc.contains("播放次数：41次"));

        // The player stays hidden until the thumbnail is clicked, which swaps the two.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.player_layer).getVisibility());
        AppTestSupport.click(detail.findViewById(R.id.thumbnail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.player_layer).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.thumbnail).getVisibility());

        // The player's layout switches (100 pinned box, 101 filling its place) resize the player.
        VideoDetailFragment player = (VideoDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("VideoDetailFragment");
        // The states are set by calling onStateChanged directly; the asserts read layout params,
        // not a measured size.
        player.onStateChanged(100);
        assertEquals(558, detail.findViewById(R.id.player_layer).getLayoutParams().height);
        player.onStateChanged(101);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.findViewById(R.id.player_layer).getLayoutParams().height);

        AppTestSupport.click(detail.findViewById(R.id.teacher));
        // Clicking the teacher starts the teacher's profile from this screen, checked by its
        // nickname.
        ProfileAndQAActivity teacher = AppTestSupport.start(ProfileAndQAActivity.class, AppTestSupport.nextStarted(detail));
        assertEquals("张老师", ((TextView) teacher.findViewById(R.id.teacher_nick)).getText().toString());

        AppTestSupport.click(detail.findViewById(R.id.collect));
        assertTrue(detail.findViewById(R.id.collect).isSelected());
        // The toast confirms the collect request; the selected state on the button is checked just
        // before it.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Leaving the video releases its player (and the network receiver it registered).
        AppTestSupport.click(detail.findViewById(R.id.backup));
        assertTrue(detail.isFinishing());
        // Runs the rest of the lifecycle, so destroy completes before the screen is opened again.
        screen.pause().stop().destroy();
        // Opened again, the video shows as collected.
        assertTrue(AppTestSupport.start(VideoDetailActivity.class, toVideo).findViewById(R.id.collect).isSelected());
    }

    @Test
    public void specialTopicsListTheSubjectsTopicsAndOpenTheirPage() {
        SpecialVideoListActivity list = AppTestSupport.start(SpecialVideoListActivity.class,
                new Intent().putExtra("_subject", 2));
        ListView rows = (ListView) list.findViewById(R.id.content_list);
        String shown = AppTestSupport.texts(rows);
        assertTrue(shown, shown.contains("一元二次方程专题") && shown.contains("几何证明专题"));
        assertTrue(shown, !shown.contains("中考英语时态专题"));

        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Intent page = AppTestSupport.nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Row 0 opens the topic page for id 202, passed in url_to_load.
        assertEquals("http://127.0.0.1:18080/page/h5/special/detail/202", page.getStringExtra("url_to_load"));
    }

    @Test
    public void aKnowledgePointNoVideoTeachesShowsItsScreen() {
        // Point 404 has no video, yet the screen still opens with its title and can be closed with
        // back.
        VideosActivity videos = AppTestSupport.start(VideosActivity.class, new Intent().putExtra("k_id", 404));
        assertEquals("知识点解析", ((TextView) videos.findViewById(R.id.title)).getText().toString());
        AppTestSupport.click(videos.findViewById(R.id.backup));
        assertTrue(videos.isFinishing());
    }
}
