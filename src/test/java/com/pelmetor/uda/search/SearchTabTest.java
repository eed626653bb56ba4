/*
 * Checks the search tab MainActivity opens on: two banner pages, the dot indicator, the news
 * marquee and the picture search entry laid out below them. It also checks that a banner click
 * opens the banner's video and that the server counts that click. Both tests run against a local
 * server with a signed-in session.
 */
package com.pelmetor.uda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.VideoDetailActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.SearchRoutes;

/** The search tab of the main screen: its banners, its news marquee and its entries. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    /**
     * The server for the running test, also read by SearchRoutes for banner click counts.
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

    /**
     * The news texts the marquee may be showing; any one of them passes, because which one shows
     * depends on timing.
     */
    private static final List<String> NEWS = Arrays.asList("王同学刚刚拍照搜到了一道一元二次方程题",
            "今日已有1200名同学完成了作文练习", "名师视频《勾股定理》更新啦");

    private static ViewPager banners(MainActivity main) {
        // R.id.content is looked up inside R.id.body, so a view with the same id elsewhere on the
        // screen is not picked.
        return (ViewPager) main.findViewById(R.id.body).findViewById(R.id.content);
    }

    @Test
    public void searchTabShowsItsBannersAndTheNews() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        // Runs the work scheduled within three seconds, so banners and news are in place before
        // the checks.
        AppTestSupport.advance(Duration.ofSeconds(3));
        assertEquals(2, banners(main).getAdapter().getCount());
        // The banner strip keeps its picture's height, so the entries below it stay in sight.
        assertTrue(main.findViewById(R.id.picture_search).getHeight() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.dot_layer).getVisibility());
        TextView news = (TextView) main.findViewById(R.id.marquee_msg);
        assertEquals(View.VISIBLE, main.findViewById(R.id.marquee_bar_layer).getVisibility());
        assertTrue(news.getText().toString(), NEWS.contains(news.getText().toString()));
    }

    @Test
    public void bannerClickOpensItsVideoAndIsCounted() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        ViewPager pager = banners(main);
        // The first child of the pager is the first banner page.
        AppTestSupport.click(pager.getChildAt(0));
        Intent next = AppTestSupport.nextStarted(main);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("v_id", 0));
        // Counts clicks the server recorded for banner 1; exactly one means the click was reported
        // once.
        assertEquals(1, SearchRoutes.bannerClicks(server, 1));
    }
}
