package com.pelmetor.uda.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The schedule tab of the main screen: choosing the subject's book, its chapters and lessons. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {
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

    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private MainActivity openTab() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.sync));
        return main;
    }

    /** Picks the book in the book dialog and confirms. */
    static void chooseBook(MainActivity main, String name) {
        AppTestSupport.click(main.findViewById(R.id.book_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView books = (ListView) dialog.findViewById(R.id.book_list);
        for (int i = 0; i < books.getAdapter().getCount(); i++) {
            if (texts(books.getAdapter().getView(i, null, books)).contains(name)) {
                shadowOf(books).performItemClick(i);
            }
        }
        AppTestSupport.click(dialog.findViewById(R.id.ok));
    }

    @Test
    public void choosingABookShowsItsChapters() {
        MainActivity main = openTab();
        chooseBook(main, "人教版数学七年级上册");
        assertEquals("人教版数学七年级上册", ((TextView) main.findViewById(R.id.book_name)).getText().toString());
        String shown = rows((ListView) main.findViewById(R.id.lesson_container));
        assertTrue(shown, shown.contains("第一章 有理数"));
        assertTrue(shown, shown.contains("1.1 正数和负数"));
        assertTrue(shown, shown.contains("有理数"));
    }
}
