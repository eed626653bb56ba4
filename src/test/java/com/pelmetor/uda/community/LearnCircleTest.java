package com.pelmetor.uda.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.lc.TopicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The learning circle: topics of a group, a topic's comments, replying, liking, asking. */
@RunWith(RobolectricTestRunner.class)
public class LearnCircleTest {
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

    /** Every text shown under a view. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void topicListShowsTheGroupsTopics() {
        TopicActivity activity = AppTestSupport.start(TopicActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.content);
        String shown = texts(list);
        System.out.println(shown);
        assertTrue(shown, shown.contains("【置顶】学习圈提问须知"));
        assertTrue(shown, shown.contains("光的折射角一定比入射角小吗？"));
    }
}
