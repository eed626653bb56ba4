/*
 * Drives the composition search screen against a local ApiServer, with a signed-in session. Each
 * test reaches search from the main screen, then either types a keyword or picks filters, and
 * checks the result list. The keyword test also follows its one result into the detail screen.
 * There it checks the title, the current detail, the page loaded into the WebView and the hidden
 * loading view. A server is started before every test and stopped after it.
 */
package com.pelmetor.uda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.lc.CompositionSearchActivity;
import com.pelmetor.uda.ui.activity.practice.CompositionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Composition search: a keyword and the filters, a result opened. */
@RunWith(RobolectricTestRunner.class)
public class CompositionTest {
    /**
     * The server for the running test, set in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be up first, because signIn is answered by it and throws the server's
        // message when it refuses.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        // Stopping frees DEFAULT_PORT, so the next test's setUp can start a new server on the same
        // port.
        server.stop();
    }

    /**
     * Reaches search as a user would. The search screen is started from the intent MainActivity
     * fired on the composition click, so it gets whatever extras main put there and not an empty
     * intent.
     */
    private CompositionSearchActivity openSearch() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.composition));
        return AppTestSupport.start(CompositionSearchActivity.class, AppTestSupport.nextStarted(main));
    }

    @Test
    public void keywordFindsACompositionThatOpens() {
        CompositionSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_edit)).setText("坚持");
        AppTestSupport.click(search.findViewById(R.id.search));
        ListView results = (ListView) search.findViewById(R.id.search_result_list);
        // Exactly one row is expected for this keyword, so any other count fails here before the
        // text checks.
        assertEquals(1, results.getAdapter().getCount());
        String shown = AppTestSupport.texts(results);
        // The shown text doubles as the failure message, so a miss prints what the list really
        // displayed.
        assertTrue(shown, shown.contains("论坚持") && shown.contains("滴水穿石"));

        // Position 0 is the only row; the view and id are passed as a real tap would pass them to
        // the item listener.
        results.performItemClick(results.getChildAt(0), 0, results.getItemIdAtPosition(0));
        Intent toDetail = AppTestSupport.nextStarted(search);
        // The target class is checked before the detail screen is started from that same intent.
        assertEquals(CompositionDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        CompositionDetailActivity detail = AppTestSupport.start(CompositionDetailActivity.class, toDetail);
        assertEquals("论坚持", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertNotNull(detail.getCurrentDetail());
        WebView page = (WebView) detail.findViewById(R.id.webview);
        // The loaded URL ends in the result's uuid, which ties the page to the row that was
        // clicked.
        assertEquals("http://127.0.0.1:18080/page/question/detail/c-zh-2002", shadowOf(page).getLastLoadedUrl());
        // A hidden loading view shows the detail finished loading before the assertions ran.
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void pickedSubjectSearchesThatSubjectsCompositions() {
        CompositionSearchActivity search = openSearch();
        AppTestSupport.click(search.findViewById(R.id.filter_subject));
        ListView options = (ListView) search.findViewById(R.id.right_list);
        options.performItemClick(null, 1, 1);
        // Lets the search started by the pick finish before the label and results are read.
        AppTestSupport.settle();
        assertEquals("英语", ((TextView) search.findViewById(R.id.filter_subject)).getText().toString());
        ListView results = (ListView) search.findViewById(R.id.search_result_list);
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(AppTestSupport.texts(results).contains("My Best Friend"));
    }

    @Test
    public void englishStyleAnyWithoutACategoryShowsAnyAndSearches() {
        CompositionSearchActivity search = openSearch();
        AppTestSupport.click(search.findViewById(R.id.filter_subject));
        ((ListView) search.findViewById(R.id.right_list)).performItemClick(null, 1, 1);
        AppTestSupport.settle();
        ListView results = (ListView) search.findViewById(R.id.search_result_list);
        Object before = results.getAdapter();

        AppTestSupport.click(search.findViewById(R.id.filter_style));
        ((ListView) search.findViewById(R.id.right_list)).performItemClick(null, 0, 0);
        AppTestSupport.settle();
        assertEquals("不限", ((TextView) search.findViewById(R.id.filter_style)).getText().toString());
        // The rows stay the same, so only a different adapter instance shows that a new search
        // ran.
        assertNotSame(before, results.getAdapter());
        assertTrue(AppTestSupport.texts(results).contains("My Best Friend"));
    }
}
