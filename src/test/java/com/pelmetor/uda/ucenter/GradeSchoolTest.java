/*
 * Covers choosing a grade with its exam, then an area and a school, against a local ApiServer
 * started per test with the user signed in, checking what the server's profile holds afterwards.
 * The selection screens show one fragment per step, so pick clicks a row in the list of the
 * fragment added last and settles, letting the next step's fragment appear before the following
 * pick. pickChaoyangSchool chains province, district and school that way. The last test narrows
 * the school list with a search and checks the hidden choice no longer counts as chosen.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ucenter.AreaSchoolSelectActivity;
import com.pelmetor.uda.ui.activity.ucenter.GradeExamSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Choosing one's grade (with its exam), then area and school. */
@RunWith(RobolectricTestRunner.class)
public class GradeSchoolTest {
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

    private static UserProfile2 serverProfile() throws Exception {
        return UdaApplication.getInstance().getApiService().getProfile(0, 0);
    }

    /** The list of the fragment shown last. */
    private static ListView shownList(android.support.v4.app.FragmentActivity activity) {
        java.util.List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return (ListView) shown.get(shown.size() - 1).getView().findViewById(R.id.content_list);
    }

    /** Clicks the row showing this text in the list of the fragment shown last. */
    private static void pick(android.support.v4.app.FragmentActivity activity, String text) {
        ListView list = shownList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, 0);
                AppTestSupport.settle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void chosenGradeIsSavedWithItsExam() throws Exception {
        GradeExamSelectActivity activity = AppTestSupport.start(GradeExamSelectActivity.class, new Intent());
        // A grade pick alone saves at once: a success toast, the screen finishing, and the server
        // profile holding grade 8 with exam grade 2.
        pick(activity, "初三");

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        UserProfile2 saved = serverProfile();
        assertEquals(8, saved.getGradeInfo().getGrade());
        assertEquals(2, saved.getExamInfo().getGrade());
    }

    /** Opens the area and school choice and picks 北京市, 朝阳区, then 朝阳中学. */
    private static AreaSchoolSelectActivity pickChaoyangSchool() {
        AreaSchoolSelectActivity activity = AppTestSupport.start(AreaSchoolSelectActivity.class, new Intent());
        pick(activity, "北京市");
        pick(activity, "朝阳区");
        pick(activity, "朝阳中学");
        return activity;
    }

    @Test
    public void areaThenSchoolIsSaved() throws Exception {
        AreaSchoolSelectActivity activity = pickChaoyangSchool();
        // The finish button saves the school and area, which the server profile then reports as
        // 朝阳中学 in area 1102.
        AppTestSupport.click(activity.findViewById(R.id.finish));

        assertTrue(activity.isFinishing());
        UserProfile2 saved = serverProfile();
        assertEquals("朝阳中学", saved.getSchool().getName());
        assertEquals(1102, saved.getArea().getId());
    }

    @Test
    public void aSchoolTheSearchHidesIsNoLongerChosen() throws Exception {
        AreaSchoolSelectActivity activity = pickChaoyangSchool();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("外国语");
        AppTestSupport.settle();

        CheckedTextView shown = (CheckedTextView) shownList(activity).getChildAt(0).findViewById(R.id.text1);
        assertEquals("朝阳外国语学校", shown.getText().toString());
        assertFalse("the row now at the chosen school's place is not checked", shown.isChecked());
        // With the chosen school filtered out, finish is refused: the screen stays open and the
        // school-not-selected toast is shown.
        AppTestSupport.click(activity.findViewById(R.id.finish));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.school_not_selected), ShadowToast.getTextOfLatestToast());
    }
}
