/*
 * Drives a signed-in user from a course's detail screen to its lesson list, through one module's
 * cards, and on to the result, review and weak-point report, all against a local API server. Each
 * screen is reached by taking the intent the previous activity started and starting it through
 * AppTestSupport, so each step relies on the one before it having started the expected activity. A
 * server is started before each test and stopped after it. The progress, scores and weak points
 * checked late in a test are the ones saved by earlier steps of that same test.
 */
package com.pelmetor.uda.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.course.CourseDetailActivity;
import com.pelmetor.uda.ui.activity.course.CourseInitActivity;
import com.pelmetor.uda.ui.activity.course.CourseLessonActivity;
import com.pelmetor.uda.ui.activity.course.CoursePracticeActivity;
import com.pelmetor.uda.ui.activity.course.CoursePracticeResultActivity;
import com.pelmetor.uda.ui.activity.course.CoursePracticeReviewActivity;
import com.pelmetor.uda.ui.activity.course.CourseWeakReportActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** A lesson's module learnt card by card (video, knowledge point, question), its result, then the weak point it left. */
@RunWith(RobolectricTestRunner.class)
public class ModulePracticeTest {
    /**
     * Started in setUp and stopped in tearDown, so two tests never share a running server on the
     * default port.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Started before anything else, so the sign-in and every screen the tests open have a
        // server on the default port.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Granted at install on a device (a normal permission); the video player watches the network with it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        // Every screen below is opened as this fixed account of the support class.
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        // Frees the default port for the next test's server.
        server.stop();
    }

    /**
     * Reaches a course's lesson list the way a user does: it opens the detail for the given course
     * id, taps the purchase-or-learn button, and starts whatever that tap launched as
     * CourseLessonActivity. Unlike openModule, it does not check which class the started intent
     * names.
     */
    static CourseLessonActivity lessons(int course) {
        CourseDetailActivity detail = AppTestSupport.start(CourseDetailActivity.class, new Intent().putExtra("course_id", course));
        AppTestSupport.click(detail.findViewById(R.id.course_purchase_or_learn));
        return AppTestSupport.start(CourseLessonActivity.class, AppTestSupport.nextStarted(detail));
    }

    /** Opens a module of the expanded lesson row as a tap in its grid does. */
    static CoursePracticeActivity openModule(CourseLessonActivity lessons, int row, int module) {
        ListView list = (ListView) lessons.findViewById(R.id.course_lesson_list);
        // The row view comes straight from the adapter with no convert view, so it does not depend
        // on the ListView having laid out its children.
        View item = list.getAdapter().getView(row, null, list);
        GridView grid = (GridView) item.findViewById(R.id.course_lesson_modules);
        // Calls the grid's listener directly, with the module index as both position and id; the
        // clicked view is null, so the listener must work without it.
        grid.getOnItemClickListener().onItemClick(grid, null, module, module);
        Intent init = AppTestSupport.nextStarted(lessons);
        // Opening a module passes through the loading screen first, and the check fails here if
        // the tap started anything else; the practice screen is whatever the loading screen starts
        // next.
        assertEquals(CourseInitActivity.class.getName(), init.getComponent().getClassName());
        CourseInitActivity loading = AppTestSupport.start(CourseInitActivity.class, init);
        Intent practice = AppTestSupport.nextStarted(loading);
        return AppTestSupport.start(CoursePracticeActivity.class, practice);
    }

    /** A swipe past the step's card, the end of its pager: the flow saves the step and goes on. */
    static void next(CoursePracticeActivity practice) {
        // Looked up on every call rather than kept, since the fragment in the content container is
        // the step on screen at that moment.
        AdaptiveStepFragment step = (AdaptiveStepFragment) practice.getSupportFragmentManager().findFragmentById(android.R.id.content);
        AppTestSupport.swipeOn((ViewPager) step.getView().findViewById(R.id.pager));
        // One simulated second lets the save and the move to the next step finish before the
        // caller reads the screen.
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void moduleCardsAreScoredAndAWrongAnswerIsPractisedAgain() {
        // Course 1, first lesson row, first module; the text checks below show its cards come in
        // the order video, knowledge point, question.
        CoursePracticeActivity practice = openModule(lessons(1), 0, 0);
        // Lets the first card load before its text is read.
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        String page = AppTestSupport.texts(practice.getWindow().getDecorView());
        assertTrue(page, page.contains("一次函数的图像"));
        ((android.widget.RadioButton) practice.findViewById(R.id.correct)).setChecked(true);
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        next(practice);
        String knowledge = AppTestSupport.texts(practice.getWindow().getDecorView());
        assertTrue(knowledge, knowledge.contains("一次函数的性质"));
        ((android.widget.RadioButton) practice.findViewById(R.id.correct)).setChecked(true);
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        next(practice);
        String question = AppTestSupport.texts(practice.getWindow().getDecorView());
        assertTrue(question, question.contains("一次函数 y=2x+1 的图像经过哪个点？"));
        // The wrong option: (1,0).
        android.view.ViewGroup options = (android.view.ViewGroup) practice.findViewById(R.id.selection);
        // Options are picked by child index in the selection group; the redo later uses index 0
        // for the right answer.
        AppTestSupport.click(options.getChildAt(1));
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        // A swipe past the last card ends the module and starts the result screen.
        next(practice);

        Intent resultIntent = AppTestSupport.nextStarted(practice);
        assertEquals(CoursePracticeResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        CoursePracticeResultActivity result = AppTestSupport.start(CoursePracticeResultActivity.class, resultIntent);
        // Two of three is 66.67 percent and the screen shows 66%, so the figure is cut to a whole
        // number, not rounded.
        String shown = AppTestSupport.texts(result.getWindow().getDecorView());
        // Video and knowledge point done, the question answered wrong: two cards of three.
        assertTrue(shown, shown.contains("66%"));
        assertTrue(shown, shown.contains("概念讲解"));
        // The review goes through the module's cards with the answers given.
        AppTestSupport.click(result.findViewById(R.id.course_module_result_review));
        // The review is started for a result, so it is read from the shadow's for-result record,
        // where startActivityForResult puts it.
        Intent reviewIntent = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(CoursePracticeReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
        CoursePracticeReviewActivity review = AppTestSupport.start(CoursePracticeReviewActivity.class, reviewIntent);
        // Lets the review load the answered cards before its text is read.
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        String reviewed = AppTestSupport.texts(review.getWindow().getDecorView());
        assertTrue(reviewed, reviewed.contains("概念讲解"));
        assertTrue(reviewed, reviewed.contains("一次函数的图像"));
        // The next module of the lesson is offered from the result.
        AppTestSupport.click(result.findViewById(R.id.course_module_result_next));
        // The next module's id, 112, travels as the module_id extra; if the extra were missing the
        // default 0 would fail the check.
        assertEquals(112, AppTestSupport.nextStarted(result).getIntExtra("module_id", 0));

        // The lesson list reads the progress back: three of the lesson's five cards done.
        CourseLessonActivity again = lessons(1);
        // A new lesson screen is opened, so the figure reflects what the module saved rather than
        // the first screen's views.
        ListView list = (ListView) again.findViewById(R.id.course_lesson_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("60%", ((android.widget.TextView) row.findViewById(R.id.lesson_progress)).getText().toString());

        // The wrong answer is a weak point of the lesson: its report, then its practice.
        AppTestSupport.click(row.findViewById(R.id.course_lesson_weak));
        // The row's weak button starts the report from the lesson activity, so the started intent
        // is taken from again, not from the row.
        CourseWeakReportActivity report = AppTestSupport.start(CourseWeakReportActivity.class, AppTestSupport.nextStarted(again));
        String weak = AppTestSupport.texts(report.getWindow().getDecorView());
        assertTrue(weak, weak.contains("一次函数的图像"));
        // One weak knowledge point: the one whose question was answered wrong.
        assertEquals("1", ((android.widget.TextView) report.findViewById(R.id.lesson_weak_knowledge_count)).getText().toString());
        AppTestSupport.click(report.findViewById(R.id.to_weak_summary));
        CourseInitActivity loading = AppTestSupport.start(CourseInitActivity.class, AppTestSupport.nextStarted(report));
        // The weak-point practice follows the same loading-then-practice path that openModule
        // takes.
        CoursePracticeActivity redo = AppTestSupport.start(CoursePracticeActivity.class, AppTestSupport.nextStarted(loading));
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        // The right option this time: (0,1).
        AppTestSupport.click(((android.view.ViewGroup) redo.findViewById(R.id.selection)).getChildAt(0));
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        // A single swipe leads straight to the result here.
        next(redo);
        AppTestSupport.start(CoursePracticeResultActivity.class, AppTestSupport.nextStarted(redo));

        // The report is reopened with its first intent, so its count is read again after the redo;
        // the right answer brings it from 1 down to 0.
        CourseWeakReportActivity after = AppTestSupport.start(CourseWeakReportActivity.class, report.getIntent());
        assertEquals("0", ((android.widget.TextView) after.findViewById(R.id.lesson_weak_knowledge_count)).getText().toString());
    }

    @Test
    public void selfMarkedAnswerCountsAsTheStudentMarksIt() {
        CourseLessonActivity lessons = lessons(1);
        ListView list = (ListView) lessons.findViewById(R.id.course_lesson_list);
        // Tapping the second row's summary expands that row, so openModule can read its module
        // grid.
        AppTestSupport.click(list.getAdapter().getView(1, null, list).findViewById(R.id.course_lesson_summary));
        CoursePracticeActivity practice = openModule(lessons, 1, 0);
        String page = AppTestSupport.texts(practice.getWindow().getDecorView());
        // The first card is a proof the student marks right or wrong themselves.
        assertTrue(page, page.contains("求证：△ABC≌△ADC"));
        ((android.widget.RadioButton) practice.findViewById(R.id.correct)).setChecked(true);
        AppTestSupport.advance(java.time.Duration.ofSeconds(1));
        next(practice);
        CoursePracticeResultActivity result = AppTestSupport.start(CoursePracticeResultActivity.class, AppTestSupport.nextStarted(practice));
        String shown = AppTestSupport.texts(result.getWindow().getDecorView());
        // The only card was marked correct, so the module scores 100%.
        assertTrue(shown, shown.contains("100%"));
    }
}
