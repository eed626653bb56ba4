/*
 * Exercises the study plan screens: choosing or closing the plan template question, today's page,
 * items that are added, edited, done and deleted, the day's gain and mood, the week target and the
 * weekly subject plan. Each test drives a screen and then checks the server's state through the
 * app's own ApiService, using serverToday for today's DailyPlan and item to find a RepeatRule by
 * its text. openPlan and openPlanFrom start LearnPlanActivity and advance the clock two seconds
 * before it is read; shownPage, templateQuestion and assertLoadingGone inspect what the plan
 * screen shows. Several tests rely on items already on the server's plan, such as 整理数学错题 and
 * 背诵英语单词20个.
 */
package com.pelmetor.uda.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.study.DailyPlan;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.ui.LoadingDialog;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.plan.EditorEventActivity;
import com.pelmetor.uda.ui.activity.plan.EditorGainActivity;
import com.pelmetor.uda.ui.activity.plan.EditorSubjectPlanActivity;
import com.pelmetor.uda.ui.activity.ucenter.LearnPlanActivity;

import android.widget.EditText;
import android.view.View;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The study plan: choosing a plan template, today's plan, its important items and the week target. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {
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

    /** Opens the plan as the search tab does, choosing the easy template when asked. */
    static LearnPlanActivity openPlan() {
        LearnPlanActivity activity = AppTestSupport.start(LearnPlanActivity.class, new Intent());
        // The template question may not appear; the null and isShowing checks let one helper serve
        // a first opening and a later one.
        Dialog modes = ShadowDialog.getLatestDialog();
        if (modes != null && modes.isShowing()) {
            AppTestSupport.click(modes.findViewById(R.id.mode_easy));
        }
        // Two seconds of clock time let the plan screen run what it has scheduled before tests
        // read its views.
        AppTestSupport.advance(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void choosingATemplateShowsTodaysPlan() {
        LearnPlanActivity activity = openPlan();
        assertEquals("每天完成一节同步课", ((TextView) activity.findViewById(R.id.term_target)).getText().toString());
        String shown = ScheduleTabTest.texts(activity.findViewById(R.id.plan_pager));
        System.out.println(shown);
        assertTrue(shown, shown.contains("背诵英语单词20个"));
    }

    /** Taps 学习计划 on the search tab and starts the plan screen it asks for. */
    static LearnPlanActivity openPlanFrom(MainActivity main) {
        AppTestSupport.click(main.findViewById(R.id.plan));
        Intent next = AppTestSupport.nextStarted(main);
        // Each started intent is read in turn until the plan screen's intent is found; if none
        // matches, the loop ends on null.
        while (next != null && !LearnPlanActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppTestSupport.nextStarted(main); // a mission done on the way shows first
        }
        LearnPlanActivity plan = AppTestSupport.start(LearnPlanActivity.class, next);
        AppTestSupport.advance(Duration.ofSeconds(2));
        return plan;
    }

    /** The page a pager shows: the one its scroll rests on. */
    static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side and the pager scrolls by whole pages, so the child whose left
            // edge equals scrollX is the page on screen; pages kept off screen are skipped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Throws rather than returning null, so a caller never goes on with no page.
        throw new AssertionError("no page shown");
    }

    /** The plan template question, if it is showing. */
    static Dialog templateQuestion() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // All shown dialogs are searched; only one that is still showing and holds the
            // mode_easy button counts, so a dismissed template question is ignored.
            if (dialog.isShowing() && dialog.findViewById(R.id.mode_easy) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Fails while the loading shown as the server was asked still stands over the plan. */
    static void assertLoadingGone() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is checked, so a LoadingDialog still up anywhere fails the test,
            // not only the latest one.
            assertFalse("the loading stays", dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void aReopenedPlanShowsTheChosenWeekWithoutAskingAgain() throws Exception {
        MainActivity main = AppTestSupport.start(MainActivity.class, null);
        LearnPlanActivity plan = openPlanFrom(main);
        // The first opening must ask for a template; if it did not, templateQuestion returns null
        // and this line throws.
        AppTestSupport.click(templateQuestion().findViewById(R.id.mode_easy));
        AppTestSupport.advance(Duration.ofSeconds(2));
        assertLoadingGone();
        // Backing out must finish the plan screen, so that main is the one to start the next plan
        // screen.
        plan.onBackPressed();
        assertTrue(plan.isFinishing());

        LearnPlanActivity again = openPlanFrom(main);
        // The second opening must not ask again: the choice made in the first opening stands.
        assertNull("the plan template is asked for again", templateQuestion());
        View today = shownPage((ViewPager) again.findViewById(R.id.plan_pager));
        // The expected subjects come from the server's plan for today, so the check follows
        // whatever the chosen template put there; an empty list would prove nothing and fails.
        java.util.List<?> subjects = serverToday().getSubjectPlans().getSubjects();
        assertFalse(subjects.isEmpty());
        for (Object subject : subjects) {
            String name = ((com.pelmetor.uda.course.Subject) subject).getName();
            // Each subject must be found by its text in today's subject container and be visible;
            // the failure message prints every text on the page.
            View chip = AppTestSupport.withText(today.findViewById(R.id.subject_container), name);
            assertTrue(name + " not shown: " + AppTestSupport.texts(today), chip != null && chip.isShown());
        }
        assertEquals("每天完成一节同步课", ((TextView) again.findViewById(R.id.term_target)).getText().toString());
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone, computed once when the class loads; the
     * editors take it as arg_date, arg_today and arg_day.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Today's plan as the server now holds it, read through the app's own client. */
    static DailyPlan serverToday() throws Exception {
        // Reads through the same client the app uses, so the plan returned is what the server
        // holds for today's date at the moment of the call.
        return UdaApplication.getInstance().getApiService().getDailyPlan(new Date());
    }

    static RepeatRule item(DailyPlan plan, String text) {
        // Returns the first item whose text matches exactly, or null; tests use that null to show
        // an item is gone.
        for (Object item : plan.getItems()) {
            if (text.equals(((RepeatRule) item).getText())) {
                return (RepeatRule) item;
            }
        }
        return null;
    }

    @Test
    public void closingTheTemplateChoiceLeavesTheWeekEmpty() throws Exception {
        LearnPlanActivity activity = AppTestSupport.start(LearnPlanActivity.class, new Intent());
        // Closing the template question makes no choice, so today's plan ends up with no subjects
        // and the page shows its empty hint.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        AppTestSupport.advance(Duration.ofSeconds(2));
        assertTrue(serverToday().getSubjectPlans().getSubjects().isEmpty());
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.plan_pager)).contains("还没有安排科目"));
    }

    @Test
    public void addingAnItemPutsItOnTheDay() throws Exception {
        EditorEventActivity editor = AppTestSupport.start(EditorEventActivity.class,
                new Intent().putExtra("arg_date", TODAY).putExtra("arg_today", TODAY));
        ((EditText) editor.findViewById(R.id.editor)).setText("预习第二章");
        AppTestSupport.click(editor.findViewById(R.id.done));
        // The item was saved without any repeat being chosen, and it is stored with RULE_ONLY.
        assertEquals(RepeatRule.RULE_ONLY, item(serverToday(), "预习第二章").getRule());
    }

    @Test
    public void editingAnItemChangesItsText() throws Exception {
        // Starts from an item already on the server; passing its JSON makes the editor change that
        // item rather than add a new one.
        RepeatRule seeded = item(serverToday(), "整理数学错题");
        EditorEventActivity editor = AppTestSupport.start(EditorEventActivity.class, new Intent()
                .putExtra("arg_json", seeded.toJsonString()).putExtra("arg_date", TODAY).putExtra("arg_today", TODAY));
        ((EditText) editor.findViewById(R.id.editor)).setText("整理数学错题本");
        AppTestSupport.click(editor.findViewById(R.id.done));
        // The same id under the new text shows that the item was changed in place and not
        // replaced.
        assertEquals(seeded.getId(), item(serverToday(), "整理数学错题本").getId());
    }

    @Test
    public void editingAnItemDeletedMeanwhileShowsTheServersMessage() throws Exception {
        RepeatRule gone = item(serverToday(), "整理数学错题");
        // The id is changed to one the server does not hold, so the save refers to an item that no
        // longer exists.
        gone.setId(4242);
        EditorEventActivity editor = AppTestSupport.start(EditorEventActivity.class, new Intent()
                .putExtra("arg_json", gone.toJsonString()).putExtra("arg_date", TODAY).putExtra("arg_today", TODAY));
        ((EditText) editor.findViewById(R.id.editor)).setText("整理错题");
        AppTestSupport.click(editor.findViewById(R.id.done));
        // The server's message reaches the user as a toast, and the editor is left open.
        assertEquals("事项不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void writingTheDaysGainKeepsIt() throws Exception {
        EditorGainActivity editor = AppTestSupport.start(EditorGainActivity.class, new Intent()
                .putExtra("arg_day", TODAY).putExtra("arg_gain_json", "{'emotion':0,'text':''}"));
        ((EditText) editor.findViewById(R.id.editor)).setText("学会了有理数的分类");
        AppTestSupport.click(editor.findViewById(R.id.done));
        // The gain text typed in the editor becomes today's gain text on the server.
        assertEquals("学会了有理数的分类", serverToday().getGain().getText());
    }

    @Test
    public void itemsGetDoneAndDeletedFromThePlanPage() throws Exception {
        LearnPlanActivity activity = openPlan();
        View today = activity.findViewById(R.id.plan_pager);
        // findViewById returns the first match, so this taps the indicator of the first item on
        // the pager, which the check below ties to 背诵英语单词20个.
        AppTestSupport.click(today.findViewById(R.id.event_indicator));
        assertTrue(item(serverToday(), "背诵英语单词20个").isActive());

        // A long press on the same item's text asks how to delete it; the positive button, 只删除这一次,
        // removes only today's occurrence.
        today.findViewById(R.id.event_txt).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("只删除这一次", ((TextView) ask.findViewById(R.id.positive)).getText().toString());
        AppTestSupport.click(ask.findViewById(R.id.positive));
        assertLoadingGone();
        // The item is gone from today but still on the plan 86400000 ms (24 hours) later, which
        // shows that only one occurrence was removed.
        assertEquals(null, item(serverToday(), "背诵英语单词20个"));
        DailyPlan tomorrow = UdaApplication.getInstance().getApiService()
                .getDailyPlan(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(item(tomorrow, "背诵英语单词20个") != null);
    }

    @Test
    public void cancellingAnItemsDeleteAfterARepeatingOnesKeepsBoth() throws Exception {
        LearnPlanActivity activity = openPlan();
        View today = shownPage((ViewPager) activity.findViewById(R.id.plan_pager));
        // A long press on the repeating item opens its delete question, and back dismisses that
        // question unanswered.
        AppTestSupport.withText(today, "背诵英语单词20个").performLongClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        AppTestSupport.withText(today, "整理数学错题").performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question for 整理数学错题 shows 取消 on its positive button; pressing it must leave the
        // other item both on the page and on the server.
        assertEquals("取消", ((TextView) ask.findViewById(R.id.positive)).getText().toString());
        AppTestSupport.click(ask.findViewById(R.id.positive));
        assertTrue(AppTestSupport.texts(today), AppTestSupport.texts(today).contains("背诵英语单词20个"));
        assertTrue(item(serverToday(), "背诵英语单词20个") != null);
    }

    @Test
    public void weeklySubjectPlanGivesTodaysSubjects() throws Exception {
        EditorSubjectPlanActivity editor = AppTestSupport.start(EditorSubjectPlanActivity.class,
                new Intent().putExtra("arg_day", TODAY));
        // The editor loads once its swipe-in ends: window focus starts it, each frame's
        // computeScroll moves it.
        editor.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        AppTestSupport.advance(Duration.ofSeconds(1));
        editor.findViewById(R.id.swiper).computeScroll();
        AppTestSupport.settle();
        android.widget.ListView days = (android.widget.ListView) editor.findViewById(R.id.list);
        // getDayOfWeek gives 1 for Monday through 7 for Sunday, so with rows starting on Monday,
        // Wednesday (3) is row 2.
        int row = java.time.LocalDate.now().getDayOfWeek().getValue() - 1;
        View today = days.getAdapter().getView(row, null, days);
        // Clicks the first subject in today's row; after done, the server lists 英语 first among
        // today's subjects.
        ViewGroupClick.first(today.findViewById(R.id.subject_container));
        AppTestSupport.click(editor.findViewById(R.id.done));
        assertEquals("英语", ((com.pelmetor.uda.course.Subject) serverToday().getSubjectPlans().getSubjects().get(0)).getName());
    }

    /** Clicks the first child of a group. */
    static final class ViewGroupClick {
        /**
         * The cast fails for any view that is not a ViewGroup.
         */
        static void first(View group) {
            AppTestSupport.click(((android.view.ViewGroup) group).getChildAt(0));
        }
    }

    @Test
    public void weekTargetAndTheDaysMoodAreKept() throws Exception {
        LearnPlanActivity activity = openPlan();
        TextView target = (TextView) activity.findViewById(R.id.term_target);
        // The target is edited while focused, then focus moves to target_rewards; once the screen
        // settles, the server's week target holds the new text.
        target.requestFocus();
        target.setText("每天背10个单词");
        activity.findViewById(R.id.target_rewards).requestFocus();
        AppTestSupport.settle();
        com.pelmetor.uda.study.StudyPlan plan = UdaApplication.getInstance().getApiService().getTodayPlan();
        assertEquals("每天背10个单词", plan.getWeekTarget().getTarget());

        // The joy mood button on today's page is stored as emotion 1 in the day's gain.
        AppTestSupport.click(activity.findViewById(R.id.plan_pager).findViewById(R.id.emotion_joy));
        assertEquals(1, serverToday().getGain().getEmotion());
    }

    @Test
    public void tappingATodaysSubjectOpensItsSchedule() {
        LearnPlanActivity activity = openPlan();
        // Tapping 英语 on today's page sets the profile's subject id to 1 and starts the main
        // screen.
        AppTestSupport.click(AppTestSupport.withText(activity.findViewById(R.id.plan_pager), "英语"));
        assertEquals(1, UdaApplication.getInstance().getUserProfile().getSubjectId());
        Intent main = AppTestSupport.nextStarted(activity);
        // Started intents are skipped until one carries current_tab, whose value names the
        // schedule tab to open.
        while (main != null && !main.hasExtra("current_tab")) {
            main = AppTestSupport.nextStarted(activity); // a mission done on the way shows first
        }
        assertEquals("ScheduleFragment", main.getStringExtra("current_tab"));
    }
}
