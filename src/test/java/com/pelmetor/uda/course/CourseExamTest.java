/*
 * Takes a course's final exam from its lesson list and checks the server's scoring, the review
 * screen and the exam row afterwards. Screens are chained with follow, which asserts each next
 * started activity before starting it. The exam is the lesson list's last row, and its progress
 * text shows the state before and after. Two questions are answered, one right and one wrong, and
 * the result screen must show 50%.
 */
package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.course.CourseExamActivity;
import com.pelmetor.uda.ui.activity.course.CourseExamReviewActivity;
import com.pelmetor.uda.ui.activity.course.CourseLessonActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The course's final exam: taken from the lesson list, scored by the server, reviewed. */
@RunWith(RobolectricTestRunner.class)
public class CourseExamTest {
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

    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = AppTestSupport.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppTestSupport.start(type, next);
    }

    @Test
    public void examAnswersAreScoredByTheServer() {
        // The lesson screen comes from ModulePracticeTest's lessons helper for course 1.
        CourseLessonActivity lessons = ModulePracticeTest.lessons(1);
        ListView list = (ListView) lessons.findViewById(R.id.course_lesson_list);
        // The exam row is the list's last position; the same index is used again on the relisted
        // screen.
        int exam = list.getAdapter().getCount() - 1;
        View examRow = list.getAdapter().getView(exam, null, list);
        // Not taken yet, so the exam row shows 0%.
        assertEquals("0%", ((android.widget.TextView) examRow.findViewById(R.id.lesson_progress)).getText().toString());
        // A fresh row view is drawn for the click; the click on its summary starts the exam flow.
        AppTestSupport.click(list.getAdapter().getView(exam, null, list).findViewById(R.id.course_lesson_summary));
        PracticeInitActivity init = follow(lessons, PracticeInitActivity.class);
        CourseExamActivity examScreen = follow(init, CourseExamActivity.class);

        android.support.v4.view.ViewPager pager = examScreen.findViewById(R.id.pager);
        AppTestSupport.clickOption(pager, "y=-3x+2", 1);                 // 减小: right
        // Moves to the second question; settle lets the pager lay out its page before an option is
        // picked.
        pager.setCurrentItem(1);
        AppTestSupport.settle();
        AppTestSupport.clickOption(pager, "不能判定两个三角形全等", 0);     // SSS: wrong
        // The answer card opens as a dialog whose submit button sends the answers.
        AppTestSupport.click(examScreen.findViewById(R.id.answer_card));
        Dialog card = ShadowDialog.getLatestDialog();
        AppTestSupport.click(card.findViewById(R.id.submit));

        PracticeResultActivity result = follow(examScreen, PracticeResultActivity.class);
        String shown = AppTestSupport.texts(result.getWindow().getDecorView());
        // One right answer out of two gives 50%.
        assertTrue(shown, shown.contains("50%"));

        // The review shows the questions with the answers given.
        AppTestSupport.click(result.findViewById(R.id.look_up_analysis));
        CourseExamReviewActivity review = AppTestSupport.start(CourseExamReviewActivity.class,
                shadowOf(result).getNextStartedActivityForResult().intent);
        String reviewed = AppTestSupport.texts(review.getWindow().getDecorView());
        assertTrue(reviewed, reviewed.contains("y=-3x+2"));

        // The server holds the exam as taken: the lesson list's exam row now shows it completed.
        CourseLessonActivity again = ModulePracticeTest.lessons(1);
        ListView relisted = (ListView) again.findViewById(R.id.course_lesson_list);
        View row = relisted.getAdapter().getView(exam, null, relisted);
        // A completed exam row shows no progress text at all.
        assertEquals("", ((android.widget.TextView) row.findViewById(R.id.lesson_progress)).getText().toString());
    }
}
