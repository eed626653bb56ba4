/*
 * Lesson-schedule screen for the user's current subject and book: a lesson list whose header holds
 * the book name, an adaptive-learning entry and a quick menu built per subject. onStart calls
 * refreshSchedule, which reads the current book id from the session and either shows the cached
 * BookSchedule at once and starts SilentLoadTask, or starts ChapterScheduleLoader. A non-null
 * schedule that reaches onChapterScheduleLoaded is cached and starts LessonLoadTask. Picks from
 * the subject popup and the book dialog come back through small listener classes that refresh the
 * title, the menu and the schedule. Running loads are held as Futures so they can be cancelled.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.BookItem;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.course.schedule.BookSchedule;
import com.pelmetor.uda.course.schedule.ScheduleChapter;
import com.pelmetor.uda.course.schedule.ScheduleLesson;
import com.pelmetor.uda.report.ModuleProgress;
import com.pelmetor.uda.ui.BookSelectDialog;
import com.pelmetor.uda.ui.BookSelectListener;
import com.pelmetor.uda.ui.activity.SpecialVideoListActivity;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.activity.challenge.ChallengeHomeActivity;
import com.pelmetor.uda.ui.activity.inventory.InventoryHomeActivity;
import com.pelmetor.uda.ui.activity.lc.CompositionSearchActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.ucenter.CollectIndexActivity;
import com.pelmetor.uda.ui.activity.ucenter.QuestionWrongCategoryActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.SubjectFilterPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class ScheduleFragment extends BaseFragment implements View.OnClickListener, BookSelectListener {
    /**
     * Adaptive-learning entry in the list header; it is visible only while the profile's subject
     * id is 2.
     */
    View alEntry;
    LessonListAdapter lessonAdapter;
    /**
     * Cancelled and cleared in onDestroy.
     */
    Future pendingFuture;
    TextView titleView;

    private LinearLayout quickMenuContainer;
    /**
     * The last schedule passed to onChapterScheduleLoaded; onActivityResult searches its chapters.
     */
    BookSchedule chapterSchedule;
    TextView bookNameView;
    /**
     * Quiet reload started when a cached schedule exists; it is cancelled before each new one
     * starts.
     */
    private Future refreshFuture;
    ListView lessonList;
    private Future scheduleFuture;
    private SubjectFilterPopup chapterPopup;
    /**
     * ChapterScheduleLoader started when no schedule is cached; it is cancelled before each new
     * one starts.
     */
    private Future loadFuture;
    private BookSelectDialog bookDialog;
    View loadingView;

    /**
     * 得到指定章节在当前列表中的位置
     * @param chapterId 章节id
     * @param schedule 数据源
     * @return 位置
     */
    private int findChapterPosition(int chapterId, BookSchedule schedule) {
        // Linear scan by chapter id, and an id that is not found falls back to 0, e.g. chapter ids
        // [7, 9, 12] give 1 for 9 and 0 for 5.
        for (int i = 0; i < schedule.getChapters().size(); i++) {
            ScheduleChapter chapter = (ScheduleChapter) schedule.getChapters().get(i);
            if (chapter.getChapterId() == chapterId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Flattens lesson ids across chapters in chapter order and skips null lessons, e.g. chapters
     * with lessons [3, 4] and [null, 8] give [3, 4, 8].
     */
    ArrayList buildChapterIds(BookSchedule bookSchedule) {
        final ArrayList ids = new ArrayList<>();
        for (int i = 0; i < bookSchedule.getChapters().size(); i++) {
            ScheduleChapter chapter = (ScheduleChapter) bookSchedule.getChapters().get(i);
            final int countInChapter = chapter.getLessons().size();
            for (int j = 0; j < countInChapter; j++) {
                ScheduleLesson lesson = (ScheduleLesson) chapter.getLessons().get(j);
                if(lesson == null) continue;

                ids.add(lesson.getId());
            }
        }
        return ids;
    }

    void buildQuickMenu(int subjectId) {
        // Clearing first stops repeated calls, such as after a subject change, from stacking a
        // second menu.
        quickMenuContainer.removeAllViews();

        // Icons and titles are looked up by subject id and paired by index, so the title list must
        // be at least as long as the icon list.
        List<Integer> menuIcons = (List<Integer>) Subject.ICONS.get(subjectId);
        List<String> menuNames = (List<String>) Subject.TITLES.get(subjectId);

        int total = menuIcons.size();
        for (int i = 0; i < total; i++) {
            int resId = menuIcons.get(i);
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_sync_quick_menu_item, quickMenuContainer, false);
            TextView textView = (TextView) itemView.findViewById(R.id.menu_text);
            textView.setText("" + menuNames.get(i));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            quickMenuContainer.addView(itemView);

            // The icon drawable id doubles as the action key for openQuickMenuTarget.
            itemView.setOnClickListener(new QuickMenuClickListener(this, resId));
        }
    }




    void startPractice(ModuleProgress module) {
        Intent intent = new Intent(getActivity(), PracticeInitActivity.class);

        // Practice mode 0 with the module's target id as the practice type; the title appends a
        // fixed suffix to the module name.
        intent.putExtra("_practice_mode", 0);
        intent.putExtra("_practice_type", module.getTargetId());
        intent.putExtra("_practice_title", module.getName() + "专项训练");

        // subject id
        intent.putExtra("_subject", getApp().getUserProfile().getSubjectId());

        startActivity(intent);
    }

    void updateTitle(Subject subject) {
        // The title is the app name followed directly by the subject name, with no separator.
        titleView.setText(getString(R.string.app_name) + subject.getName());
    }






    void openQuickMenuTarget(int resId) {
        Intent intent = null;
        // Each quick-menu icon maps to one screen; an icon not listed here leaves intent null, and
        // the tap does nothing.
        switch (resId) {
            case R.drawable.ic_learn_challenge:
                intent = new Intent(getActivity(), ChallengeHomeActivity.class);
                break;
            case R.drawable.ic_learn_progress_report:
                intent = new Intent(getActivity(), UCenterActivity.class);
                intent.putExtra("arg_start_type", 2);
                break;
            case R.drawable.ic_learn_inventory:
                intent = new Intent(getActivity(), InventoryHomeActivity.class);
                break;
            case R.drawable.ic_learn_master_video:
                intent = new Intent(getActivity(), SpecialVideoListActivity.class);
                // Master videos and special questions both open SpecialVideoListActivity, but only
                // master videos pass a title.
                intent.putExtra("_title", "名师视频");
                intent.putExtra("_subject", getApp().getUserProfile().getSubjectId());
                break;
            case R.drawable.ic_learn_composition:
                intent = new Intent(getActivity(), CompositionSearchActivity.class);
                break;
            case R.drawable.ic_learn_wrong_category:
                intent = new Intent(getActivity(), QuestionWrongCategoryActivity.class);
                break;
            case R.drawable.ic_learn_special_question:
                intent = new Intent(getActivity(), SpecialVideoListActivity.class);
                intent.putExtra("_subject", getApp().getUserProfile().getSubjectId());
                break;
            case R.drawable.ic_learn_collection:
                intent = new Intent(getActivity(), CollectIndexActivity.class);
                intent.putExtra("_subject", getApp().getUserProfile().getSubjectId());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    void onChapterScheduleLoaded(BookSchedule data) {
        // A null schedule is ignored: nothing is cached and no lesson task starts.
        if(data != null) {
            // Caching under a fixed key lets the next refreshSchedule take the fast cached path.
            getApp().putCachedObject("BookSchedule", data);
            chapterSchedule = data;

            final int subjectId = getApp().getUserProfile().getSubjectId();

            // Lessons load for the profile's subject as it is at this moment.
            scheduleFuture = new LessonLoadTask(this, subjectId).execute(getApp().getTaskExecutor());
        }

    }

    /**
     * The book chosen for the current subject; refreshSchedule loads this book's chapters.
     */
    final int getLessonCount() {
        return getApp().getSession().getBookId(getApp().getUserProfile().getSubjectId());
    }

    private String getBookName() {
        return getApp().getSession().getBookName(getApp().getUserProfile().getSubjectId());
    }

    private void showBookPopup() {
        // The popup is created once and reused, so its listeners are attached a single time.
        if (chapterPopup == null) {
            chapterPopup = new SubjectFilterPopup(getActivity());
            chapterPopup.setListener(new ChapterSelectListener(this));
            chapterPopup.setOnDismissListener(new PopupDismissListener(this));
        }

        chapterPopup.showAtAnchor(titleView);
    }


    @Override
    public String getPageName() {
        return "ScheduleFragment";
    }



    /**
     * Fetches the schedule for the profile's subject and the chosen book; ScheduleLoadCallback
     * shows progress and calls refreshSchedule on success.
     */
    @Override
    public void onBookSelected(BookItem item) {
        getApp().getResourceLoader().fetchSchedule(getApp().getUserProfile().getSubjectId(), item.getId(), new ScheduleLoadCallback(this));
    }

    protected void startAdaptiveLearning() {
        Intent intent = new Intent(getActivity(), AdaptiveLearningActivity.class);

        intent.putExtra("_subject", getApp().getUserProfile().getSubjectId());
        intent.putExtra("_practice_mode", 8);
        startActivity(intent);
    }

    protected void showBookDialog() {
        // The highlight stays until BookDialogDismissListener clears it on dismiss.
        bookNameView.setSelected(true);

        if (bookDialog == null) {
            bookDialog = new BookSelectDialog(getActivity(), R.style.floatingDialog);
            bookDialog.setListener(this);
        }

        // Any exception from showing the dialog is swallowed, and in that case the dismiss
        // listener is not set on this call.
        try {
            bookDialog.show();
            bookDialog.setOnDismissListener(new BookDialogDismissListener(this));
        } catch (Exception e) {
            // ignore me;
        }
    }

    protected void refreshSchedule() {
        int chapterId = getLessonCount();
        if (bookNameView != null) {
            bookNameView.setText(getBookName());
        }
        // An id of 0 or less loads nothing and leaves the list as it was.
        if (chapterId > 0) {
            // The cache holds one schedule under a fixed key, whatever the book; if one is present
            // it is shown at once and refreshed quietly in the background.
            BookSchedule bookSchedule = (BookSchedule) getApp().getCachedObject("BookSchedule", BookSchedule.class);
            if (bookSchedule != null) {
                onChapterScheduleLoaded(bookSchedule);

                AppUtils.cancelFuture(refreshFuture, true);
                refreshFuture = new SilentLoadTask(this, getLessonCount()).execute(getApp().getTaskExecutor());
            } else {
                // With no cached copy, any earlier full load is cancelled and a new one starts,
                // which shows the loading view.
                AppUtils.cancelFuture(loadFuture, true);
                loadFuture = new ChapterScheduleLoader(this, chapterId).execute(getApp().getTaskExecutor());
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 定位到返回的章节
        if (resultCode == 1023) {
            // 获取章节ID
            int chapterId = data.getIntExtra("arg_chapter_id", 0);
            // Both the schedule and the list must exist; an unknown or missing chapter id selects
            // position 0.
            if (chapterSchedule != null && lessonList != null) {
                // 获取该章节在当前列表中的位置
                int position = findChapterPosition(chapterId, chapterSchedule);
                lessonList.setSelection(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title stays highlighted until PopupDismissListener clears it when the popup
            // closes.
            case R.id.title:
                titleView.setSelected(true);
                showBookPopup();
                break;
            case R.id.book_name:
                showBookDialog();
                break;
            case R.id.al:
                startAdaptiveLearning();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_sync, container, false);
        // The header is inflated without a parent because the list attaches it through
        // addHeaderView.
        View headerView = inflater.inflate(R.layout.home_sync_header, null, false);
        loadingView = rootView.findViewById(R.id.loading);
        titleView = (TextView) rootView.findViewById(R.id.title);
        bookNameView = (TextView) headerView.findViewById(R.id.book_name);
        alEntry = headerView.findViewById(R.id.al);
        if (getApp().getUserProfile().getSubjectId() != 2) {
            alEntry.setVisibility(View.GONE);
        }
        titleView.setOnClickListener(this);
        bookNameView.setOnClickListener(this);
        alEntry.setOnClickListener(this);

        lessonList = (ListView) rootView.findViewById(R.id.lesson_container);
        // quickMenuContainer must be set before buildQuickMenu, which clears and fills it.
        quickMenuContainer = (LinearLayout) headerView.findViewById(R.id.quick_menu_container);

        buildQuickMenu(getApp().getUserProfile().getSubjectId());

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        lessonList.addHeaderView(headerView);

        // 创建Adapter
        lessonAdapter = new LessonListAdapter(this);
        lessonList.setAdapter(lessonAdapter);

        // The subject is looked up in the settings store by the profile's subject id and must be
        // found, because updateTitle and getId read it.
        Subject subject = getApp().getSettingsStore().findItem(getApp().getUserProfile().getSubjectId());

        updateTitle(subject);

        String bookName = getApp().getSession().getBookName(subject.getId());
        bookNameView.setText(bookName);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels and drops the full load, pendingFuture and the lesson task.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;

        AppUtils.cancelFuture(pendingFuture, true);
        pendingFuture = null;

        AppUtils.cancelFuture(scheduleFuture, true);
        scheduleFuture = null;

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to this screen either shows the cached schedule and
        // reloads it or loads it fresh.
        refreshSchedule();
    }









}
