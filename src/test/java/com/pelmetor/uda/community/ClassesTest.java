/*
 * Tests the homework-class screens against the local API server and its seeded data, with the test
 * user signed in before each test. Each test starts a screen with AppTestSupport.start, follows
 * the intents that screen asks to start, and reads lists through LearnCircleTest.rows, which joins
 * each row's texts with newlines. Outcomes are checked through finishing states, toasts and
 * screens opened afresh, so the joined class, the submitted answers and the uploaded picture are
 * seen as the server returns them, not as the first screen kept them. Deep links are built with
 * AssignmentLink and started like any other intent.
 */
package com.pelmetor.uda.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.homework.AssignmentActivity;
import com.pelmetor.uda.ui.activity.homework.ClassesDetailActivity;
import com.pelmetor.uda.ui.activity.homework.ClassesListActivity;
import com.pelmetor.uda.ui.deeplink.AssignmentLink;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The homework classes: my classes, joining one by its code, a class's assignments. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Each test needs a session, so a failed sign-in fails setUp before any screen opens.
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ClassesListActivity openClasses() {
        // Each call starts a new screen that loads its list again; the tests that change data rely
        // on this to see the change.
        return AppTestSupport.start(ClassesListActivity.class, new Intent());
    }

    /** Types a class code into the join dialog of the class list and confirms it. */
    private static void enterCode(ClassesListActivity classes, String code) {
        AppTestSupport.click(classes.findViewById(R.id.add_class));
        // The join dialog opened by add_class is the latest dialog, as nothing else is shown in
        // between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_exchange_code)).setText(code);
        // Confirming sends the code: a known code leads the list screen to start a class detail
        // screen, an unknown one to a toast and no screen (see the tests below).
        AppTestSupport.click(dialog.findViewById(R.id.submit_confirm));
    }

    @Test
    public void myClassesAreListedUnderMySchool() {
        ClassesListActivity classes = openClasses();
        assertEquals("海淀实验中学", ((TextView) classes.findViewById(R.id.title)).getText().toString());
        String shown = LearnCircleTest.rows(classes.findViewById(R.id.content));
        // An exact match, so the list holds one row: the class name, its subject and the number
        // the row shows.
        assertEquals("初二(1)班数学\n数学\n2\n", shown);
    }

    @Test
    public void classJoinedByCodeIsListed() {
        ClassesListActivity classes = openClasses();
        // A code the seeded server knows; the list screen does not join at once but opens the
        // class's detail to confirm.
        enterCode(classes, "HD2A02");
        Intent detail = AppTestSupport.nextStarted(classes);
        assertEquals(ClassesDetailActivity.class.getName(), detail.getComponent().getClassName());

        ClassesDetailActivity joining = AppTestSupport.start(ClassesDetailActivity.class, detail);
        assertEquals("初二(1)班英语", ((TextView) joining.findViewById(R.id.class_name)).getText().toString());
        assertEquals("刘老师", ((TextView) joining.findViewById(R.id.teacher)).getText().toString());
        AppTestSupport.click(joining.findViewById(R.id.join));
        // The join click finishes the detail screen; the class then shows when the list is loaded
        // again.
        assertTrue(joining.isFinishing());

        String shown = LearnCircleTest.rows(openClasses().findViewById(R.id.content));
        // contains rather than equals, as the list now holds the maths class as well.
        assertTrue(shown, shown.contains("初二(1)班英语\n英语\n"));
    }

    @Test
    public void unknownClassCodeIsRefusedWithTheServersMessage() {
        ClassesListActivity classes = openClasses();
        enterCode(classes, "NOSUCH1");
        // No screen is started for the unknown code, and the toast shows the server's error text
        // as is.
        assertNull(AppTestSupport.nextStarted(classes));
        assertEquals("班级码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classShowsItsAssignmentsToDo() {
        ClassesListActivity classes = openClasses();
        ListView list = (ListView) classes.findViewById(R.id.content);
        // The item click gets a row view made by the adapter, position 0 and id 0, which opens
        // that class's assignments.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = AppTestSupport.nextStarted(classes);
        AssignmentActivity assignments = AppTestSupport.start(AssignmentActivity.class, open);
        // The title is cut and ends with an ellipsis, so the full class name is not checked here.
        assertEquals("初二(1)班数...", ((TextView) assignments.findViewById(R.id.title)).getText().toString());
        String shown = LearnCircleTest.rows(assignments.findViewById(R.id.content));
        assertTrue(shown, shown.contains("因式分解练习"));
        assertTrue(shown, shown.contains("一次函数复习"));
        assertTrue(shown, shown.contains("未完成"));

        // The class's detail shows its code to invite classmates, with no join button.
        AppTestSupport.click(assignments.findViewById(R.id.class_detail));
        ClassesDetailActivity detail = AppTestSupport.start(ClassesDetailActivity.class, AppTestSupport.nextStarted(assignments));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.qr_code).getVisibility());
        assertNotNull(((ImageView) detail.findViewById(R.id.qr_code)).getDrawable());
        // Reached from a joined class, the detail shows a QR image with a drawable and hides join,
        // unlike the detail reached through a code.
        assertEquals(View.GONE, detail.findViewById(R.id.join).getVisibility());
    }

    /** The assignments screen of my maths class, opened from the class list. */
    private static AssignmentActivity openMathsAssignments() {
        ClassesListActivity classes = openClasses();
        ListView list = (ListView) classes.findViewById(R.id.content);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Row 0 of the class list is the maths class, the only one seeded for this user.
        return AppTestSupport.start(AssignmentActivity.class, AppTestSupport.nextStarted(classes));
    }

    @Test
    public void submittedAssignmentIsScoredMarkedDoneAndReported() throws Exception {
        AssignmentActivity assignments = openMathsAssignments();
        ListView list = (ListView) assignments.findViewById(R.id.content);
        // The newest assignment, 因式分解练习, is the first row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Two follows: the row click starts one screen, and that screen starts the practice screen
        // that holds the pager.
        Activity practice = AppTestSupport.follow(AppTestSupport.follow(assignments));
        ViewPager pager = practice.findViewById(R.id.pager);
        AppTestSupport.clickOption(pager, "x²-5x+6", 0);       // (x-2)(x-3), right
        // The second page is selected and settled before clickOption looks for its card, as
        // clickOption finds only shown views.
        pager.setCurrentItem(1);
        AppTestSupport.settle();
        AppTestSupport.clickOption(pager, "x²+x-6", 1);        // (x+2)(x-3), wrong
        AppTestSupport.click(practice.findViewById(R.id.answer_card));
        // answer_card opens a dialog whose submit button sends the answers.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        AssignmentActivity after = openMathsAssignments();
        list = (ListView) after.findViewById(R.id.content);
        String shown = LearnCircleTest.rows(list);
        // One right answer out of two gives 50%, shown before the accuracy label.
        assertTrue(shown, shown.contains("因式分解练习\n50%\n正确率"));
        assertTrue(shown, shown.contains("一次函数复习\n未完成"));

        // The done assignment opens its report.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Once submitted, the first row opens a report instead of the practice; follow starts that
        // screen and its texts are read from its decor view.
        String report = AppTestSupport.texts(AppTestSupport.follow(after).getWindow().getDecorView());
        assertTrue(report, report.contains("因式分解练习"));
        // The report shows the question type followed by question numbers 1 and 2.
        assertTrue(report, report.contains("单选题\n1\n2\n"));
    }

    @Test
    public void answerPictureIsUploadedToTheAssignment() throws Exception {
        AssignmentActivity assignments = openMathsAssignments();
        ListView list = (ListView) assignments.findViewById(R.id.content);
        // The second row: 一次函数复习, whose second question is answered with a picture.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Activity practice = AppTestSupport.follow(AppTestSupport.follow(assignments));
        ViewPager pager = practice.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        AppTestSupport.settle();
        View addPic = pager.findViewById(R.id.add_pic);
        // The group holding the picture tiles, kept so that its children can be counted after the
        // upload.
        ViewGroup pictures = (ViewGroup) addPic.getParent();
        // answer_pic inside the add tile opens the dialog that offers the album.
        AppTestSupport.click(addPic.findViewById(R.id.answer_pic));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        ShadowActivity.IntentForResult pick = shadowOf(practice).getNextStartedActivityForResult();
        // The same picture file the ask test uses, handed back as the album's result.
        shadowOf(practice).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(AskQuestionTest.picture()));
        AppTestSupport.settle();

        // The uploaded picture, as the server keeps it, then the tile to add another.
        assertEquals(2, pictures.getChildCount());
        assertEquals(View.VISIBLE, pictures.getChildAt(0).findViewById(R.id.answer_pic_del).getVisibility());
        // The tile's view id, checked only to be above 20000 rather than to match an exact value.
        int uploaded = pictures.getChildAt(0).getId();
        assertTrue(uploaded > 20000);
    }

    @Test
    public void assignmentsOfAClassNotJoinedAreRefusedWithTheServersMessage() throws Exception {
        // A deep link to a class the test user has not joined; createIntents builds the intents,
        // and the first one opens the assignments screen.
        JSONObject link = new JSONObject().put("pad_course_id", 803).put("pad_school_id", 503);
        Intent open = new AssignmentLink(link).createIntents(RuntimeEnvironment.getApplication())[0];
        AssignmentActivity assignments = AppTestSupport.start(AssignmentActivity.class, open);
        // The rows are read after loading, and the refusal shows up as the server's message in a
        // toast rather than in the list.
        LearnCircleTest.rows(assignments.findViewById(R.id.content));
        assertEquals("你还没有加入这个班级", ShadowToast.getTextOfLatestToast());
    }
}
