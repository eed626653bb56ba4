/*
 * Runs a timed challenge in which the pager cannot be swiped and a count of lives decides when
 * answers are submitted. markAnswered moves to the next page after a short delay, and loseLife
 * removes a life and marks the life icons. Submitting happens in a ChallengeLoadTask, which starts
 * either when the last life is lost or through ChallengeStartCallable from the pager's
 * PageEndListener while lives remain. fTimer holds that task's future. The result opens
 * PracticeResultActivity and finishes the host activity.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.CountedPageAdapter;
import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.ItemPageAdapter;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.view.HackyViewPager;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.PageEndListener;

import java.util.concurrent.Future;

public class ChallengePractice extends FavoritePage
        implements View.OnClickListener, ResultListener {

    private TextView titleView;
    private TextView timerView;
    private ImageView lifeIcon1;
    private ImageView lifeIcon2;
    private ImageView lifeIcon3;

    private ViewPager pager;

    private CountedPageAdapter pagerAdapter;

    /**
     * fTimer holds the future of the submit task and fLoad holds the initial question load;
     * release cancels both.
     */
    private Future fTimer;
    private Future fLoad;

    /**
     * Lives left. The five-argument constructor leaves this at 0, so reset never submits and
     * loseLife changes no icon.
     */
    public int lives;

    public ChallengePractice(Context context, int practiceType, int practiceMode, int position, String title) {
        super(context, practiceType, practiceMode, position, title);
    }

    public ChallengePractice(Context context, int practiceType, int practiceMode, int position, String title, int lifeCount) {
        this(context, practiceType, practiceMode, position, title);
        this.lives = lifeCount;
    }

    public int getLives() {
        return lives;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.practice_challenge_doing, container, false);

        titleView = (TextView) view.findViewById(R.id.title);
        timerView = (TextView) view.findViewById(R.id.timer);

        lifeIcon1 = (ImageView) view.findViewById(R.id.blood1);
        lifeIcon2 = (ImageView) view.findViewById(R.id.blood2);
        lifeIcon3 = (ImageView) view.findViewById(R.id.blood3);

        final View backView = view.findViewById(R.id.backup);
        backView.setOnClickListener(this);

        pager = (ViewPager) view.findViewById(R.id.pager);
        if (pager instanceof HackyViewPager) {
            final HackyViewPager hackyPager = (HackyViewPager) pager;
            // Swiping is off, so only code such as markAnswered moves between questions.
            hackyPager.setEnableScroll(false);
            PageEndListener pageListener = new PageEndListener(pager, new ChallengeStartCallable(this));
            hackyPager.addOnPageChangeListener(pageListener);
        }

        // Starts the question load and keeps its future so release can cancel it.
        fLoad = getLoader().load("/0", this);

        return view;
    }

    @Override
    public void onChildVisibilityChanged(PageNode child, boolean visible) {
        super.onChildVisibilityChanged(child, visible);
        // Needs a non-null, shown and visible ItemPage child that holds a CourseCardView. The
        // title then shows only the sequence id, with no total.
        if (child != null && child.isShown() && visible && titleView != null) {
            final ItemPage itemPage = (ItemPage) child;
            final CourseCardView courseCard = (CourseCardView) itemPage.getItem();
            String s = String.format(
                    "[{'type':'text','text':'第%d题','formats':['color:#80b0ba','size:18']}]",
                    courseCard.getSequenceId());
            UdaApplication.getInstance().getRichTextConfig().display(titleView, s);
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

    /**
     * A fresh answer in the challenge: pages advance only by code, so this moves on to the next
     * one, after a moment in which the marked answer shows and is saved (the card posts the save
     * right after this call).
     */
    public void markAnswered() {
        // The runnable runs on the main handler after 600 ms.
        UdaApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moveToNext();
            }
        }, 600L);
    }

    /**
     * Takes away one life and marks the lost ones; when the last life is gone the practice is submitted.
     */
    public void loseLife() {
        // For example, lives 3 drops to 2 and marks one icon, while lives 1 drops to 0, marks all
        // three icons and submits. Lives 4 drops to 3 with no icon change, and once lives is below
        // 0 nothing changes.
        if (lives >= 0) {
            lives--;
            switch (lives) {
                case 2:
                    lifeIcon1.setSelected(true);
                    break;
                case 1:
                    lifeIcon1.setSelected(true);
                    lifeIcon2.setSelected(true);
                    break;
                case 0:
                    lifeIcon1.setSelected(true);
                    lifeIcon2.setSelected(true);
                    lifeIcon3.setSelected(true);
                    // Any earlier submit future is cancelled first, so only the newest one is
                    // kept.
                    if (fTimer != null) {
                        AppUtils.cancelFuture(fTimer, true);
                    }
                    fTimer = new ChallengeLoadTask(this).execute(UdaApplication.getInstance().getBackgroundExecutor());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                isEditable();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike BrushPractice there is no mode check or feedback count; every result opens the
     * results screen while a context remains.
     */
    protected void openResult(ExerciseResult result) {
        if (getContext() != null) {
            final Intent intent = new Intent(getContext(), PracticeResultActivity.class);
            intent.putExtra("_subject", getPosition());
            intent.putExtra("_practice_type", getType());
            intent.putExtra("_practice_mode", getCount());
            intent.putExtra("_practice_title", getTitle());
            if (result != null) {
                intent.putExtra("practice_result", result.toJsonString());
            }
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onResult(Object result, String key, int position) {
        super.onResult(result, key, position);
        if (pagerAdapter != null) {
            pagerAdapter.setCurrent(position, result != null);
        }
    }

    @Override
    public void onSelect(String path, int position) {
        Navigator navigator = getItemStyle();
        if (navigator != null) {
            navigator.query(path, new ChallengeScoreCallback(this, position));
        }
    }

    @Override
    public void reset() {
        if (lives > 0) {
            if (fTimer != null) {
                AppUtils.cancelFuture(fTimer, true);
            }
            fTimer = new ChallengeLoadTask(this).execute(UdaApplication.getInstance().getBackgroundExecutor());
        }
    }

    @Override
    public void deliver(Object object, String tag, int position) {
        pagerAdapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, position, true, false);
        pager.setAdapter(pagerAdapter);
        setPager(pager);
    }

    @Override
    public boolean isEditable() {
        new DialogBuilder().setMessage(getContext().getString(R.string.exit_when_challenge))
                .setHiddenButtons(0)
                .setNegativeText(getContext().getString(android.R.string.cancel))
                .setPositiveText(getContext().getString(android.R.string.ok))
                .setPositiveListener(new ChallengeExitListener(this))
                .build(getContext())
                .show();
        return true;
    }

    @Override
    protected void release() {
        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
        AppUtils.cancelFuture(fLoad, true);
        fLoad = null;

        // The submit future is cancelled and cleared only while it is still running.
        if (fTimer != null && !fTimer.isDone() && !fTimer.isCancelled()) {
            fTimer.cancel(true);
            fTimer = null;
        }

        super.release();
    }

    @Override
    public int getPosition() {
        return AppUtils.getSubjectType(getCurrentItem());
    }
}
