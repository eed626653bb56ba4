/*
 * Covers the memory-list screens: the home list of memory lists, the progress screen of one list,
 * the card pager where cards are marked, and the list of unfamiliar cards. Screens are reached
 * either by reading the intent that a tap started or by starting the next activity directly with
 * list id 601. Marking is checked twice, once through the screens and once through the app's own
 * ApiService. reviewDialogTitle reads which hint the review button raises, before and after three
 * cards of list 601 are submitted. A fresh ApiServer and a signed-in user back each test.
 */
package com.pelmetor.uda.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.inventory.InventoryCardListActivity;
import com.pelmetor.uda.ui.activity.inventory.InventoryHomeActivity;
import com.pelmetor.uda.ui.activity.inventory.InventoryPagerActivity;
import com.pelmetor.uda.ui.activity.inventory.InventoryProgressActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Memory lists: the lists, one list's progress, learning its cards, the unfamiliar ones. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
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
    public void homeListsTheMemoryListsAndOpensOne() {
        InventoryHomeActivity home = AppTestSupport.start(InventoryHomeActivity.class, new Intent());
        ListView lists = (ListView) home.findViewById(R.id.content);
        // rows builds each row through the adapter, so entries count even when the ListView has
        // not laid them out.
        String shown = ScheduleTabTest.rows(lists);
        assertTrue(shown, shown.contains("七年级上册作家作品"));
        assertTrue(shown, shown.contains("古代诗歌四首"));
        // The tap is checked through the intent it started; the progress screen itself is not
        // launched here.
        lists.performItemClick(lists.getChildAt(0), 0, 0);
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(InventoryProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601, next.getIntExtra("abstract_id", 0));
    }

    @Test
    public void markingACardUnfamiliarListsItAmongTheUnfamiliar() throws Exception {
        InventoryProgressActivity progress = AppTestSupport.start(InventoryProgressActivity.class,
                new Intent().putExtra("abstract_id", 601));
        // Advancing the clock three seconds lets the progress screen run what it schedules before
        // its texts are read.
        AppTestSupport.advance(Duration.ofSeconds(3));
        String shown = ScheduleTabTest.texts(progress.getWindow().getDecorView());
        assertTrue(shown, shown.contains("七年级上册作家作品"));
        AppTestSupport.click(progress.findViewById(R.id.learn));
        Intent learn = AppTestSupport.nextStarted(progress);
        assertEquals(InventoryPagerActivity.class.getName(), learn.getComponent().getClassName());

        InventoryPagerActivity pager = AppTestSupport.start(InventoryPagerActivity.class, learn);
        assertTrue(ScheduleTabTest.texts(pager.findViewById(R.id.pager)).contains("朱自清"));
        // Marking the shown card as unfamiliar moves the pager on to item 1 and records one
        // unfamiliar card, which the server reports for list 601.
        AppTestSupport.click(pager.findViewById(R.id.unfamiliar));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, UdaApplication.getInstance().getApiService().getInventoryProgress(601).getUnfamiliar());

        // With kind 1, the card list must show the 不熟 marker and leave out 老舍, the card that was
        // not marked.
        InventoryCardListActivity list = AppTestSupport.start(InventoryCardListActivity.class,
                new Intent().putExtra("abstract_id", 601).putExtra("kind", 1));
        String unfamiliar = ScheduleTabTest.texts(list.getWindow().getDecorView());
        assertTrue(unfamiliar, unfamiliar.contains("不熟"));
        assertTrue(unfamiliar, !unfamiliar.contains("老舍"));
    }

    /**
     * Starts a fresh progress screen for list 601, taps review and returns the title of the dialog
     * that appears; both states are tested through this one helper, so the two titles come from
     * identical steps.
     */
    private static String reviewDialogTitle() {
        InventoryProgressActivity progress = AppTestSupport.start(InventoryProgressActivity.class,
                new Intent().putExtra("abstract_id", 601));
        AppTestSupport.click(progress.findViewById(R.id.review));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void reviewWithoutUnfamiliarCardsLeadsToLearning() throws Exception {
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // Before any cards are submitted, review raises the hint that leads into learning mode.
        assertEquals(res.getString(R.string.inventory_tips_enter_learn_mode), reviewDialogTitle());

        // Builds cards 6011, 6012 and 6013 with status 1 and submits them through the app's client
        // for list 601, so the server's state changes without going through any screen.
        java.util.List<com.pelmetor.uda.f.mastery.FlashCard> known = new java.util.ArrayList<>();
        for (int id : new int[] {6011, 6012, 6013}) {
            com.pelmetor.uda.f.mastery.FlashCard card = new com.pelmetor.uda.f.mastery.FlashCard();
            card.setId(id);
            card.setStatus(1);
            known.add(card);
        }
        UdaApplication.getInstance().getApiService().submitInventoryCards(1, known, 601);
        // After that submission, the same button raises the no-cards title instead.
        assertEquals(res.getString(R.string.inventory_tips_no_cards), reviewDialogTitle());
    }
}
