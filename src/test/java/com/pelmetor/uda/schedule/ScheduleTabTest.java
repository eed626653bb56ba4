/*
 * Tests the schedule tab of the main screen: picking a book in the book dialog, the chapter and
 * lesson rows it lists, the saved reading position, the lesson and adaptive-learning launches, and
 * the subject switch popup. texts and rows flatten views into strings, so assertions also work on
 * rows the ListView never laid out; other test classes in this package reuse them along with
 * chooseBook. openTab starts MainActivity and taps R.id.sync before the tab is used. Each test
 * then reads the results either from views or from the intents the activity started. A fresh
 * ApiServer and a signed-in user back each test.
 */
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
import com.pelmetor.uda.ui.activity.SectionPagerActivity;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;

import android.widget.GridView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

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

    /** Every text under a view, hidden ones too (a closed chapter's lessons). */
    static String texts(View view) {
        // Walks the tree depth-first, a parent before its children, putting each TextView's text
        // on its own line; visibility is never checked.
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
        // Each row is requested with no convertView, so every adapter position is included, not
        // only those on screen.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private MainActivity openTab() {
        // Every call starts a new MainActivity, so anything the second call sees from the first
        // must have been kept outside the first activity.
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.sync));
        return main;
    }

    /** Picks the book in the book dialog and confirms. */
    static void chooseBook(MainActivity main, String name) {
        chooseBook(main, null, name);
    }

    /** Picks the book in the book dialog, in the given group first if any, and confirms. */
    static void chooseBook(MainActivity main, String group, String name) {
        AppTestSupport.click(main.findViewById(R.id.book_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView groups = (ListView) dialog.findViewById(R.id.book_type_list);
        // The group test sits in the loop condition, so a null group skips the group list
        // entirely; otherwise every group row whose texts contain the string is clicked.
        for (int i = 0; group != null && i < groups.getAdapter().getCount(); i++) {
            if (texts(groups.getAdapter().getView(i, null, groups)).contains(group)) {
                shadowOf(groups).performItemClick(i);
            }
        }
        ListView books = (ListView) dialog.findViewById(R.id.book_list);
        // Matching is by substring on the row's texts, so every book whose row contains name is
        // clicked, in order.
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
        // R.id.lesson_container names both the chapter ListView and the lesson group inside each
        // row; looked up from the activity, it finds the ListView.
        String shown = rows((ListView) main.findViewById(R.id.lesson_container));
        assertTrue(shown, shown.contains("第一章 有理数"));
        assertTrue(shown, shown.contains("1.1 正数和负数"));
        assertTrue(shown, shown.contains("有理数"));

        // Choosing a book from the 北师大版 group must replace the rows, not add to them.
        chooseBook(main, "北师大版", "北师大版数学七年级上册");
        shown = rows((ListView) main.findViewById(R.id.lesson_container));
        assertTrue(shown, shown.contains("第一章 丰富的图形世界"));
        assertTrue(shown, !shown.contains("第一章 有理数"));
    }

    @Test
    public void openingAChapterKeepsItAsTheReadingPosition() {
        MainActivity main = openTab();
        chooseBook(main, "人教版数学七年级上册");
        ListView list = (ListView) main.findViewById(R.id.lesson_container);
        // Row 2 comes straight from the adapter, so the click reaches the chapter title's listener
        // without the ListView laying the row out.
        View second = list.getAdapter().getView(2, null, list);
        AppTestSupport.click(second.findViewById(R.id.chapter_title));

        // A new MainActivity must still show the chapter opened in the previous one.
        MainActivity again = openTab();
        ListView reloaded = (ListView) again.findViewById(R.id.lesson_container);
        View chapter = reloaded.getAdapter().getView(2, null, reloaded);
        assertTrue(chapter.findViewById(R.id.chapter_title).isSelected());
        // Only the chapter that was opened is selected; row 1 stays unselected.
        assertTrue(!reloaded.getAdapter().getView(1, null, reloaded).findViewById(R.id.chapter_title).isSelected());
    }

    @Test
    public void aLessonOpensItsCardsAndMathsOffersAdaptiveLearning() {
        MainActivity main = openTab();
        chooseBook(main, "人教版数学七年级上册");
        ListView list = (ListView) main.findViewById(R.id.lesson_container);
        // Row 1's own lesson_container holds the lessons of that chapter; child 1 starts lesson
        // 20112 of book 201, as the intent checked below shows.
        ViewGroup lessons = (ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.lesson_container);
        AppTestSupport.click(lessons.getChildAt(1));
        Intent lesson = AppTestSupport.nextStarted(main);
        assertEquals(SectionPagerActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(20112, lesson.getIntExtra("arg_lesson_id", 0));
        assertEquals(201, lesson.getIntExtra("book_id", 0));

        // The adaptive-learning entry is used while the maths book is chosen, and it passes
        // subject 2 on to the activity it starts.
        AppTestSupport.click(main.findViewById(R.id.al));
        Intent al = AppTestSupport.nextStarted(main);
        assertEquals(AdaptiveLearningActivity.class.getName(), al.getComponent().getClassName());
        assertEquals(2, al.getIntExtra("_subject", 0));
    }

    @Test
    public void switchingTheSubjectShowsItsMenuAndBook() {
        MainActivity main = openTab();
        AppTestSupport.click(main.findViewById(R.id.title));
        // Tapping the title shows a PopupWindow, which Robolectric records on the application's
        // shadow and not as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView subjects = (GridView) popup.getContentView().findViewById(R.id.subject_select_list);
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
            if ("语文".equals(((com.pelmetor.uda.course.Subject) subjects.getAdapter().getItem(i)).getName())) {
                // With a null view, performItemClick still calls the grid's item listener for
                // position i.
                subjects.performItemClick(null, i, i);
            }
        }
        // settle lets the subject change finish before the title, the menu and the book are read.
        AppTestSupport.settle();
        assertEquals("优答语文", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertTrue(texts(main.findViewById(R.id.quick_menu_container)).contains("记忆清单"));
        // For this subject the adaptive-learning entry is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.al).getVisibility());
        chooseBook(main, "人教版语文七年级上册");
        assertTrue(rows((ListView) main.findViewById(R.id.lesson_container)).contains("1 春"));

        ViewGroup menu = (ViewGroup) main.findViewById(R.id.quick_menu_container);
        // Child 2 of the quick menu must start InventoryHomeActivity, the memory-list home.
        AppTestSupport.click(menu.getChildAt(2));
        assertEquals(com.pelmetor.uda.ui.activity.inventory.InventoryHomeActivity.class.getName(),
                AppTestSupport.nextStarted(main).getComponent().getClassName());
    }
}
