/*
 * Pages through the cards of one lesson. onCreate reads the lesson id, the book's lesson id list,
 * the chapter id and the book id from the intent or the saved state, then starts
 * LessonSectionTask. bindLessons fills the card ids, the title and the pager adapter, then starts
 * LessonLoadTask with the book, chapter and lesson ids. getCurrentExercise reads the fragment
 * stored in fragmentCache under the pager's current position, for the share and erratum actions of
 * the popup menu. onDestroy cancels both futures, and finish returns the chapter id with result
 * code 1023.
 */
package com.pelmetor.uda.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.model.lesson.LessonCards;
import com.pelmetor.uda.model.lesson.LessonItem;
import com.pelmetor.uda.ui.ErratumSharePopup;
import com.pelmetor.uda.ui.ErratumShareListener;
import com.pelmetor.uda.ui.fragment.section.SectionDetailFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.PageEndListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class SectionPagerActivity extends BaseActivity implements View.OnClickListener, ErratumShareListener {

    /**
     * Ids of the book's lessons in order, as passed in or restored; nextLessonId searches this
     * list.
     */
    ArrayList lessonIdList;
    /**
     * Keyed by pager position. getCurrentExercise expects SectionDetailFragment values, and
     * onDestroy clears the cache.
     */
    SparseArray fragmentCache = new SparseArray();
    TextView indexView;
    private ViewPager pager;
    private TextView titleView;
    String targetTitle;
    int lessonId;

    /**
     * Holds the ids of the current cards, not LessonItem objects. bindLessons refills it, and its
     * size is the page count shown in indexView.
     */
    List lessonItems;
    private int chapterId;
    private int subjectId;
    private View moreButton;
    private ErratumSharePopup moreMenu;

    /**
     * Score of the first lesson in the last bound cards; it stays 0 if no cards have been bound.
     */
    int score;

    private int lessonCount;

    Future lessonFuture;
    private Future chapterFuture;
    View loadingView;
    /**
     * Set once any bound cards contain lessons; nothing here resets it to false.
     */
    boolean hasLessons = false;
    private int bookId;

    /**
     * Cards of the next lesson, preloaded by LessonLoadTask, and that lesson's id.
     */
    LessonCards nextCards;
    int nextCardsId = -1;

    /**
     * Takes the loaded cards of the current lesson. It records whether they have lessons, the
     * first lesson's score, the chapter id and the lesson count, rebuilds lessonItems from the
     * non-null items, resets the index label to page 1 and installs a new adapter. It touches
     * views, so it must run on the UI thread. LessonLoadTask starts last, so the chapter id it
     * gets comes from these cards.
     */
    void bindLessons(LessonCards cards) {
        List lessons = cards.getLessons();
        if (lessons != null && lessons.size() > 0) {
            hasLessons = true;
        }
        LessonItem first = (LessonItem) AppUtils.firstOrNull(cards.getLessons());
        if (first != null) {
            score = first.getScore();
        }

        chapterId = cards.getChapterId();

        lessonCount = cards.getLessonCount();

        lessonItems.clear();
        // Null entries are skipped, so the page count can be lower than getItems().size().
        // Example: items [A, null, B] give two ids and the label "1/2".
        for (int i = 0; i < cards.getItems().size(); i++) {
            LessonItem item = (LessonItem) cards.getItems().get(i);
            if (item != null) {
                lessonItems.add(item.getId());
            }
        }

        targetTitle = cards.getTitle();
        showTitle(targetTitle);

        indexView.setText("1/" + lessonItems.size());
        SectionPagerAdapter adapter = new SectionPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);

        chapterFuture = new LessonLoadTask(this, bookId, chapterId, lessonId)
                .execute(getApp().getBackgroundExecutor());

    }

    private void showTitle(String title) {
        String temp = title;
        // Example: a 15-character title becomes its first 12 characters plus "...". A title of 12
        // characters or fewer is shown unchanged.
        if (temp.length() > 12) {
            // 剪裁 title
            temp = TextUtils.substring(temp, 0, 12) + "...";
        }
        getApp().getRichTextConfig().display(titleView, temp);
    }

    /**
     * Finds lessonId in lessonIdList and returns the id that follows it. It returns -1 when
     * lessonId is last or not in the list. Example: with the list [4, 7, 9], lessonId 7 gives 9
     * and lessonId 9 gives -1.
     */
    final int nextLessonId() {
        int total = lessonIdList.size();

        for (int i = 0; i < total; i++) {
            if (lessonId == (int) lessonIdList.get(i)) {
                return i < total - 1 ? (int) lessonIdList.get(i + 1) : -1;
            }
        }
        return -1;
    }

    private void showMoreMenu() {
        // The popup is built once and reused; a tap while it is already open does nothing.
        if (moreMenu == null) {
            moreMenu = new ErratumSharePopup(this);
            moreMenu.setListener(this);
        }

        if (!moreMenu.isShowing()) {
            moreMenu.showAsDropDown(moreButton);
        }
    }

    /**
     * Reuses the mission-complete layout as a notice that the lesson has no content. The share
     * button is hidden, the title, icon and message are replaced, and the OK button only closes
     * the dialog.
     */
    final void showNotFoundDialog() {
        final Dialog dialog = new Dialog(this, R.style.floatingDialog);
        dialog.setContentView(R.layout.mission_complete);

        TextView content = (TextView)dialog.findViewById(R.id.content);
        content.setText(getString(R.string.lesson_not_found));

        ImageView icon = (ImageView)dialog.findViewById(R.id.title_icon);
        icon.setImageResource(R.drawable.ic_inventory_monster_blue);
        dialog.findViewById(R.id.share).setVisibility(View.GONE);
        ((TextView)dialog.findViewById(R.id.title)).setText("没有内容");
        ((TextView)dialog.findViewById(R.id.ok)).setText("下一课");


        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any exception from show is swallowed, so the dialog simply does not appear.
        try {
            dialog.show();
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public void onShare() {
        // Share here and erratum below both act on the card of the visible page. They do nothing
        // when no fragment is cached for that page.
        ProgressCardView card = getCurrentExercise();
        if (card != null) {
            SharePanel.show(this,
                    card,
                    SharePanel.createHandler(this));
        }
    }

    @Override
    public void onErratum() {
        ProgressCardView card = getCurrentExercise();
        if (card != null) {
            getApp().getWebNavigator().launch(this, card);
        }
    }

    public ProgressCardView getCurrentExercise() {
        int index = pager.getCurrentItem();
        SectionDetailFragment fragment = (SectionDetailFragment) fragmentCache.get
                (index);
        // Returns null when no fragment is cached for the current position.
        return fragment == null ? null : fragment.getCard();
    }

    @Override
    public void finish() {

        // Because finish is overridden, both the backup button and ordinary finishing report
        // result 1023 with the chapter id as it stands at that moment.
        Intent intent = new Intent();
        intent.putExtra("arg_chapter_id", chapterId);
        setResult(1023, intent);

        super.finish();
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to SharePanel, with the same kind of handler that onShare uses.
        SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                finish();
                break;
            case R.id.more:
                showMoreMenu();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        if (savedInstanceState != null) {
            targetTitle = savedInstanceState.getString("arg_target_title");
            lessonId = savedInstanceState.getInt("arg_lesson_id");
            lessonIdList = savedInstanceState.getIntegerArrayList("arg_book_lesson_id_list");
            // The chapter id is restored from its own key until bindLessons replaces it.
            chapterId = savedInstanceState.getInt("arg_chapter_id");
            bookId = savedInstanceState.getInt("book_id");
        } else {
            Intent intent = getIntent();
            targetTitle = intent.getStringExtra("arg_target_title");
            lessonId = intent.getIntExtra("arg_lesson_id", 0);
            lessonIdList = intent.getIntegerArrayListExtra("arg_book_lesson_id_list");
            chapterId = intent.getIntExtra("arg_lesson_id", 0);
            bookId = intent.getIntExtra("book_id", 0);
        }
        // The subject always comes from the user profile, not from the intent or the saved state.
        subjectId = getApp().getUserProfile().getSubjectId();

        lessonItems = new ArrayList();
        setContentView(R.layout.sync_section_pager);
        indexView = (TextView) findViewById(R.id.index);
        loadingView = findViewById(R.id.loading);
        titleView = (TextView) findViewById(R.id.title);
        // Shows the passed-in title until bindLessons replaces it with the loaded one.
        showTitle(targetTitle);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(new PageSelectedListener(this));
        pager.addOnPageChangeListener(new PageEndListener(pager, new PageIndicatorListener(this)));

        findViewById(R.id.backup).setOnClickListener(this);

        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this);

        getApp().getStatsManager().trackCardDetail(this);

        // Loads the lesson on the task executor; the future is kept so onDestroy can cancel it.
        lessonFuture = new LessonSectionTask(this, lessonId)
                .execute(getApp().getTaskExecutor());

    }

    @Override
    protected void onDestroy() {
        fragmentCache.clear();

        // Cancels both loads with the interrupt flag set and drops the references. chapterFuture
        // may still be null here if bindLessons never ran.
        AppUtils.cancelFuture(lessonFuture, true);
        lessonFuture = null;

        AppUtils.cancelFuture(chapterFuture, true);
        chapterFuture = null;

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_target_title", targetTitle);
        outState.putInt("_subject",
                subjectId);
        outState.putInt("arg_lesson_id",
                lessonId);
        outState.putIntegerArrayList("arg_book_lesson_id_list",
                lessonIdList);
        // The chapter id is kept under its own key beside the lesson id.
        outState.putInt("arg_chapter_id", chapterId);
        outState.putInt("book_id", bookId);
    }


}
