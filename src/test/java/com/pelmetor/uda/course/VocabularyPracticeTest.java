package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The vocabulary course: words shown one by one, the mastered ones posted and left out later. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyPracticeTest {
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

    private static PracticeInitActivity openCourse() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.practice));
        shadowOf((ListView) main.findViewById(R.id.course_list)).performItemClick(2);
        return AppTestSupport.start(PracticeInitActivity.class, AppTestSupport.nextStarted(main));
    }

    private static Activity openVocabulary() throws Exception {
        return AppTestSupport.follow(openCourse());
    }

    @Test
    public void masteredWordsArePostedAndLeftOut() throws Exception {
        Activity words = openVocabulary();
        String shown = AppTestSupport.texts(words.getWindow().getDecorView());
        assertTrue(shown, shown.contains("掌握： 0/4"));
        assertTrue(shown, shown.contains("achieve"));
        // achieve and benefit known well, courage and describe only recognised.
        int[] answers = {R.id.know_well, R.id.know_well, R.id.know, R.id.know};
        for (int answer : answers) {
            AppTestSupport.click(words.findViewById(answer));
        }
        assertEquals("com.pelmetor.uda.ui.activity.practice.PracticeResultActivity",
                AppTestSupport.nextStarted(words).getComponent().getClassName());

        Activity again = openVocabulary();
        String left = AppTestSupport.texts(again.getWindow().getDecorView());
        assertTrue(left, left.contains("掌握： 2/4"));
        assertTrue(left, left.contains("courage"));
        assertTrue(left, !left.contains("achieve"));
    }

    @Test
    public void allWordsMasteredCanBeLearntAgain() throws Exception {
        Activity words = openVocabulary();
        for (int i = 0; i < 4; i++) {
            AppTestSupport.click(words.findViewById(R.id.know_well));
        }
        PracticeInitActivity init = openCourse();
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(done.getWindow().getDecorView()).contains("你的单词都记完了"));
        AppTestSupport.click(AppTestSupport.withText(done.getWindow().getDecorView(), "重新学习"));
        String again = AppTestSupport.texts(AppTestSupport.follow(init).getWindow().getDecorView());
        assertTrue(again, again.contains("掌握： 0/4"));
        assertTrue(again, again.contains("achieve"));
    }
}
