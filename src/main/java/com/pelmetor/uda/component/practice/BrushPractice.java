/*
 * Runs a swipeable practice session: it builds the screen, starts the question load through the
 * inherited loader, keeps the title and collected state in step with the shown question, and
 * submits answers in a background BrushLoadTask. Both the answer-card button and the callable
 * given to PageEndListener end in getPendingPath. That method opens one reusable AnswerCardDialog,
 * whose show event resumes this page and whose dismiss or cancel event detaches it. Submitting
 * logs a stats event and posts the stored answers; a successful submit opens
 * PracticeResultActivity and finishes the host activity. The back button asks for confirmation
 * before finishing. Views and futures are kept in fields so release can unhook and cancel them.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.pager.CountedPageAdapter;
import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.ItemPageAdapter;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.report.AnswerRecord;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.AnswerCardDialog;
import com.pelmetor.uda.ui.AnswerCardListener;
import com.pelmetor.uda.ui.CollectShareListener;
import com.pelmetor.uda.ui.CollectSharePopup;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.view.HackyViewPager;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.PageEndListener;

import java.util.List;
import java.util.concurrent.Future;

public class BrushPractice extends FavoritePage
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener,
        View.OnClickListener, ResultListener, CollectShareListener, AnswerCardListener {

    private TextView titleView;
    private TextView timerView;

    private View answerCardView;

    /**
     * Created on the first call to getPendingPath and reused after that; it is null until then.
     */
    private AnswerCardDialog floatingDialog;

    /**
     * Null until deliver runs, so onResult checks it before use.
     */
    private CountedPageAdapter pagerAdapter;

    private ViewPager pager;

    /**
     * fTimer holds the future of the question load started in createView, and fQueryPractice holds
     * the submit task started in onSubmit, so release can cancel both.
     */
    private Future fTimer;
    private Future fQueryPractice;

    protected View moreButton;
    /**
     * Created lazily in showAnswerCard; while it is null, visibility changes skip the
     * collected-state update.
     */
    protected CollectSharePopup answerCardPopup;

    public BrushPractice(Context context, int practiceType, int practiceMode, int position, String title) {
        super(context, practiceType, practiceMode, position, title);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.practice_brush_doing, container, false);

        TextView work_title = (TextView) view.findViewById(R.id.practice_title);
        UdaApplication.getInstance().getRichTextConfig().display(work_title, getTitle());

        titleView = (TextView) view.findViewById(R.id.title);
        timerView = (TextView) view.findViewById(R.id.timer);

        answerCardView = view.findViewById(R.id.answer_card);
        // The answer card, more and back views all route to this page's onClick.
        answerCardView.setOnClickListener(this);

        moreButton = view.findViewById(R.id.more);
        moreButton.setOnClickListener(this);

        final View backView = view.findViewById(R.id.backup);
        backView.setOnClickListener(this);

        pager = (ViewPager) view.findViewById(R.id.pager);
        // Only a HackyViewPager gets free scrolling and the end-of-pages callable that opens the
        // answer card.
        if (pager instanceof HackyViewPager) {
            final HackyViewPager hackyPager = (HackyViewPager) pager;
            hackyPager.setEnableScroll(true);
            PageEndListener pageListener = new PageEndListener(pager, new BrushAnswerCardCallable(this));
            hackyPager.addOnPageChangeListener(pageListener);
        }

        // Starts the question load and keeps its future so release can cancel it.
        fTimer = getLoader().load("/0", this);

        return view;
    }

    @Override
    public void onChildVisibilityChanged(PageNode child, boolean visible) {
        super.onChildVisibilityChanged(child, visible);
        if (visible && titleView != null) {
            final ItemPage itemPage = (ItemPage) child;
            final CourseCardView courseCard = (CourseCardView) itemPage.getItem();
            String s = String.format(
                    "[{'type':'text','text':'%d','formats':['color:#80b0ba','size:18']},{'type':'text','text':'/%d','formats':['color:#c1c1c1','size:18']}]",
                    courseCard.getSequenceId(), getPageCount());
            UdaApplication.getInstance().getRichTextConfig().display(titleView, s);
        }

        // A hide event clears the flag, so the popup shows the state from whichever visibility
        // change came last.
        if (answerCardPopup != null) {
            final ItemPage itemPage = (ItemPage) child;
            final ItemCardView itemCard = itemPage.getItem();
            boolean collected = false;
            if (visible && itemCard != null && itemCard instanceof Selectable) {
                collected = ((Selectable) itemCard).isCollected();
            }
            answerCardPopup.setCollected(collected);
        }
    }

    /**
     * Opens the collect/share popup under the more button and refreshes its collected state from
     * the current item on every call. A popup already on screen is not shown again.
     */
    protected void showAnswerCard() {
        if (answerCardPopup == null) {
            answerCardPopup = new CollectSharePopup(getContext());
            answerCardPopup.setListener(this);
        }
        ItemCardView item = getCurrentItem();
        if (item != null && item instanceof Selectable) {
            final Selectable selectable = (Selectable) item;
            answerCardPopup.setCollected(selectable.isCollected());
        }
        if (!answerCardPopup.isShowing()) {
            answerCardPopup.showAsDropDown(moreButton);
        }
    }

    /**
     * Called from BrushLoadTask's doInBackground with the stored answers; subclasses override it
     * to post the answers elsewhere.
     */
    protected ExerciseResult requestPractice(List answerList) throws WrappedException, BizException {
        return UdaApplication.getInstance().getRequestQueue().submitExam(getPosition(), getCount(), getType(), answerList);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDetach();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        onResume();
    }

    @Override
    protected void release() {
        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
        if (answerCardView != null) {
            answerCardView.setOnClickListener(null);
        }

        if (floatingDialog != null) {
            floatingDialog.cancelAndDismiss();
        }
        AppUtils.cancelFuture(fTimer, true);
        AppUtils.cancelFuture(fQueryPractice, false);
        fTimer = null;
        super.release();
    }

    /**
     * Hands the error to the host, which must be a BaseActivity; nothing happens once the context
     * is gone.
     */
    protected void showError(Exception e) {
        if (getContext() != null) {
            final BaseActivity activity = (BaseActivity) getContext();
            activity.handleError(e);
        }
    }

    @Override
    public void onTime(long time) {
        final long SECOND = 1000L;

        time /= SECOND;
        int second = (int) (time % 60L);
        int minute = (int) (time / 60L);
        if (timerView != null) {
            timerView.setText(String.format("%d:%s", minute, (second < 10 ? "0" : "") + second));
        }
    }

    @Override
    public void deliver(Object object, String tag, int position) {
        pagerAdapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, position, true, false);
        pager.setAdapter(pagerAdapter);
        setPager(pager);
    }

    @Override
    public void onResult(Object result, String key, int position) {
        super.onResult(result, key, position);
        if (pagerAdapter != null) {
            pagerAdapter.setCurrent(position, result != null);
        }
    }

    /**
     * Despite its name, this shows the exit confirmation and always returns true; the positive
     * button finishes the activity.
     */
    @Override
    public boolean isEditable() {
        new DialogBuilder().setMessage(getContext().getString(R.string.exit_when_flush))
                .setHiddenButtons(0)
                .setNegativeText(getContext().getString(android.R.string.cancel))
                .setPositiveText(getContext().getString(android.R.string.ok))
                .setPositiveListener(new BrushExitListener(this))
                .build(getContext())
                .show();
        return true;
    }

    @Override
    public void reset() {
        getPendingPath();
    }

    @Override
    public int getPosition() {
        // Falls back to the configured subject when the current item carries none.
        final int position = AppUtils.getSubjectType(getCurrentItem());
        return position == 0 ? super.getPosition() : position;
    }

    @Override
    public void onSubmit() {
        UdaApplication.getInstance().getStatsManager().trackExerciseSubmit(getContext(),
                getPosition(), getType(), getCount());
        fQueryPractice = new BrushLoadTask(this).execute(UdaApplication.getInstance().getBackgroundExecutor());
    }

    @Override
    public void onSelect(String path, int position) {
        Navigator navigator = getItemStyle();
        if (navigator != null) {
            navigator.query(path, new BrushScoreCallback(this, position));
        }
    }

    /**
     * Builds the answer card dialog on the first call, with this page as its item listener and as
     * its show, dismiss and cancel listener. Every call then shows the dialog.
     */
    protected void getPendingPath() {
        if (floatingDialog == null) {
            floatingDialog = new AnswerCardDialog(getContext(), R.style.floatingDialog);
            floatingDialog.setListener(this);
            floatingDialog.setOnCancelListener(this);
            floatingDialog.setOnDismissListener(this);
            floatingDialog.setOnShowListener(this);
        }
        floatingDialog.show();
    }

    protected void openResult(ExerciseResult result) {
        int subId = -1;
        // Only practice modes 0, 5, 6, 7 and 9 open the results screen. For example, mode 6 counts
        // a feedback visit under id 2, while mode 3 returns at once and leaves this screen open.
        switch (getCount()) {
            case 0:
            case 5:
                subId = 1;
                break;
            case 6:
                subId = 2;
                break;
            case 7:
            case 9:
                subId = 3;
                break;
            default:
                return;
        }
        FeedbackPrompt.getInstance().incrementVisitCount(subId);
        if (getContext() != null) {
            final Intent intent = new Intent(getContext(), PracticeResultActivity.class);
            intent.putExtra("_subject", getPosition());
            intent.putExtra("_practice_type", getType());
            intent.putExtra("_practice_mode", getCount());
            intent.putExtra("_practice_title", getTitle());
            if (result != null) {
                intent.putExtra("practice_result", result.toJsonString());
            }
            // Finishing the practice activity means Back from the results screen does not return
            // here.
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onItemSelected(AnswerRecord answerRecord) {
        navigateTo(answerRecord.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                isEditable();
                break;
            case R.id.more:
                showAnswerCard();
                break;
            case R.id.answer_card:
                getPendingPath();
                break;
            default:
                break;
        }
    }
}
