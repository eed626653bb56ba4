/*
 * Opens UCenterActivity with arg_start_type 2, the growth report, and checks its header numbers
 * and practice rows for the starting subject. It then switches to 英语 through the subject popup and
 * checks the header again. Values come from the local ApiServer for the signed-in user.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mf070230.be798.R;

import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The growth report: ability, correct rate, totals and practice rows of the current subject. */
@RunWith(RobolectricTestRunner.class)
public class ProgressReportTest {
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
    public void showsTheSubjectsReport() {
        UCenterActivity activity = AppTestSupport.start(UCenterActivity.class, new Intent().putExtra("arg_start_type", 2));
        String header = texts(activity.getWindow().getDecorView());
        // The trailing newline stops 78 from matching a value that merely starts with it, such as
        // 780.
        assertTrue(header, header.contains("78\n"));
        assertTrue(header, header.contains("72%"));
        assertTrue(header, header.contains("236"));

        ListView list = (ListView) activity.findViewById(R.id.content);
        // Three practice rows; row 2 is the mock exam with 86 questions answered.
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds the row straight from the adapter, so it can be
        // read whether or not the list has laid it out.
        String row = texts(list.getAdapter().getView(2, null, list));
        assertTrue(row, row.contains("模拟考试"));
        assertTrue(row, row.contains("共作答86题"));

        // English, picked in the subject popup, shows its own report.
        AppTestSupport.click(activity.findViewById(R.id.title));
        // The popup is a PopupWindow, so it is found through the application shadow rather than
        // the activity's view tree.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView subjects = (GridView) popup.findViewById(R.id.subject_select_list);
        // Each item is built through the adapter and the one whose text contains 英语 is clicked;
        // the loop does not stop after a match.
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
            View subject = subjects.getAdapter().getView(i, null, subjects);
            if (texts(subject).contains("英语")) {
                subjects.performItemClick(subject, i, i);
            }
        }
        // settle lets the new subject's report load before the header is read again.
        AppTestSupport.settle();
        header = texts(activity.getWindow().getDecorView());
        assertTrue(header, header.contains("64\n"));
        assertTrue(header, header.contains("68%"));
        assertTrue(header, header.contains("120"));
    }
}
