package com.pelmetor.uda.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.homework.AssignmentActivity;
import com.pelmetor.uda.ui.activity.homework.ClassesDetailActivity;
import com.pelmetor.uda.ui.activity.homework.ClassesListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ClassesListActivity openClasses() {
        return AppTestSupport.start(ClassesListActivity.class, new Intent());
    }

    /** Types a class code into the join dialog of the class list and confirms it. */
    private static void enterCode(ClassesListActivity classes, String code) {
        AppTestSupport.click(classes.findViewById(R.id.add_class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_exchange_code)).setText(code);
        AppTestSupport.click(dialog.findViewById(R.id.submit_confirm));
    }

    @Test
    public void myClassesAreListedUnderMySchool() {
        ClassesListActivity classes = openClasses();
        assertEquals("海淀实验中学", ((TextView) classes.findViewById(R.id.title)).getText().toString());
        String shown = LearnCircleTest.rows(classes.findViewById(R.id.content));
        assertEquals("初二(1)班数学\n数学\n2\n", shown);
    }

    @Test
    public void classJoinedByCodeIsListed() {
        ClassesListActivity classes = openClasses();
        enterCode(classes, "HD2A02");
        Intent detail = AppTestSupport.nextStarted(classes);
        assertEquals(ClassesDetailActivity.class.getName(), detail.getComponent().getClassName());

        ClassesDetailActivity joining = AppTestSupport.start(ClassesDetailActivity.class, detail);
        assertEquals("初二(1)班英语", ((TextView) joining.findViewById(R.id.class_name)).getText().toString());
        assertEquals("刘老师", ((TextView) joining.findViewById(R.id.teacher)).getText().toString());
        AppTestSupport.click(joining.findViewById(R.id.join));
        assertTrue(joining.isFinishing());

        String shown = LearnCircleTest.rows(openClasses().findViewById(R.id.content));
        assertTrue(shown, shown.contains("初二(1)班英语"));
    }

    @Test
    public void unknownClassCodeIsRefusedWithTheServersMessage() {
        ClassesListActivity classes = openClasses();
        enterCode(classes, "NOSUCH1");
        assertNull(AppTestSupport.nextStarted(classes));
        assertEquals("班级码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classShowsItsAssignmentsToDo() {
        ClassesListActivity classes = openClasses();
        ListView list = (ListView) classes.findViewById(R.id.content);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = AppTestSupport.nextStarted(classes);
        AssignmentActivity assignments = AppTestSupport.start(AssignmentActivity.class, open);
        assertEquals("初二(1)班数...", ((TextView) assignments.findViewById(R.id.title)).getText().toString());
        String shown = LearnCircleTest.rows(assignments.findViewById(R.id.content));
        assertTrue(shown, shown.contains("因式分解练习"));
        assertTrue(shown, shown.contains("一次函数复习"));
        assertTrue(shown, shown.contains("未完成"));
    }
}
