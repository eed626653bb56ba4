/*
 * Hosts the study plan screen: a ViewPager of day pages, a row of date indicators, and editable
 * week target and reward fields. On start it either shows the mode choice dialog or starts
 * FetchPlanTask. bindPlan takes the StudyPlan, counts the days before and after the daily plan's
 * date, and wires up the pager and indicators. todayPosition is the pager index of that date, and
 * the shared calendar is reset to it after each use. Target fields can be edited only on that
 * page. Results are forwarded to the current page and its neighbours, and tracked futures are
 * cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.study.StudyPlan;
import com.pelmetor.uda.study.WeekTarget;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.ViewportLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 学习计划主页
 */
public class PlanHomeFragment extends BaseFragment implements View.OnClickListener, OnPlanSelectedListener {
    /**
     * Scratch calendar shared by updateIndicatorViews and syncCalendar; between uses it holds the
     * daily plan's date.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat;
    /**
     * Pager index of the daily plan's date, equal to daysFromStart. For example, if daysBetween
     * returns 5, the pager opens on page 5.
     */
    int todayPosition;
    ViewPager pager;
    /**
     * Days from the daily plan's date to the plan's end, as returned by AppUtils.daysBetween; set
     * in bindPlan.
     */
    int daysToEnd;
    int daysFromStart;
    private View rootView;
    ViewportLayout indicatorLayout;
    TextView termTargetView;
    TextView targetRewardsView;
    private View backToTodayView;
    StudyPlan plan;
    /**
     * Created on the first showModeChoiceDialog call and reused after that.
     */
    Dialog modeDialog;
    LayoutInflater inflater;
    private SimpleDateFormat shortDateFormat;
    private ViewportLayout.OnViewportChangeListener viewportListener = new PlanViewportListener(this);
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new PageSyncListener(this);
    private PlanPagerAdapter pagerAdapter;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Futures registered through trackFuture; all are cancelled together in onDestroy.
     */
    private List pendingFutures = new ArrayList();
    /**
     * Loaded in onCreateView; PlanViewportListener uses these two colors to style and blend the
     * indicators.
     */
    int mainTextColor;
    int functionalTextColor;
    private ViewportLayout.ViewportAdapter viewportAdapter = new IndicatorAdapter(this);

    /**
     * Receives a pager position. Only the page at todayPosition enables the target fields and
     * hides the back-to-today button. For example, offset 4 with todayPosition 5 disables both
     * fields and shows the button.
     */
    void updateNavigationState(int offset) {
        if (offset == todayPosition) {
            enableTargetInputs();
            hideBackToToday();
        } else {
            disableTargetInputs();
            showBackToToday();
        }
    }

    private void navigateByIndicator(View v) {
        // Tags 1 and 3 mark the indicators beside the current day
        Integer position = (Integer) v.getTag();
        if (position != null) {
            if (position == 1) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            } else if (position == 3) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * calendar and shortDateFormat are created before the indicator listener is attached, because
     * PlanViewportListener's onViewportLock calls updateIndicatorViews, which uses both.
     */
    void bindPlan(StudyPlan result) {
        plan = result;
        updateTargetTexts();
        startEntranceAnimation();
        calendar = Calendar.getInstance();
        Date date = new Date();
        plan.getDailyPlan().getDate().compareTo(date);
        // Days from the plan's start to the daily plan's date, cast to int; this also becomes
        // todayPosition.
        daysFromStart = (int) (AppUtils.daysBetween(plan.getStartDate(), plan.getDailyPlan().getDate()));
        daysToEnd = (int) (AppUtils.daysBetween(plan.getDailyPlan().getDate(), plan.getEndDate()));
        todayPosition = daysFromStart;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        shortDateFormat = new SimpleDateFormat("MM/dd");
        syncCalendar();
        pager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new PlanPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Opens the pager on the daily plan's page.
        pager.setCurrentItem(todayPosition, true);
        indicatorLayout.setAdapter(viewportAdapter);
        indicatorLayout.setOnViewportChangeListener(viewportListener);
    }

    /**
     * View i shows the current page's date plus i - 2, so index 2 is the current page's day. For
     * example, on page 7 with todayPosition 5 the calendar first moves by -1. View 0 then shows
     * the daily plan's date and view 2 shows two days later. This assumes the calendar starts at
     * the daily plan's date.
     */
    void updateIndicatorViews(View[] views) {
        // Move the calendar one day before the first indicator; each iteration advances it first
        calendar.add(Calendar.DATE, pager.getCurrentItem() - todayPosition - 3);
        for (int i = 0; i < views.length; i++) {
            TextView textView = (TextView) views[i];
            calendar.add(Calendar.DATE, 1);
            String text = shortDateFormat.format(calendar.getTime())
                    + AppUtils.getWeekdayName(AppUtils.toWeekIndex(calendar.get(Calendar.DAY_OF_WEEK)));
            textView.setText(text);
            // navigateByIndicator reads this index tag.
            textView.setTag(i);
        }
        // Resets the calendar so the next call's relative offset starts from the daily plan's date
        // again.
        syncCalendar();
    }

    public static Fragment newInstance() {
        return new PlanHomeFragment();
    }

    /**
     * Fades the loading view out. The target container slides down into place while the plan
     * container slides up 100 ms later. Each slide gets its own animator listener.
     */
    private void startEntranceAnimation() {
        final View loadingView = rootView.findViewById(R.id.loading);
        final View targetContainer = rootView.findViewById(R.id.target_container);
        final View planContainer = rootView.findViewById(R.id.plan_container);

        ObjectAnimator loadingAni = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
        loadingAni.start();
        // Starting at minus the view's height puts it just above its resting place. getHeight is 0
        // before layout, and then there is no visible slide.
        ObjectAnimator targetAni = ObjectAnimator.ofFloat(targetContainer, "translationY",
                -targetContainer.getHeight(), 0f);
        targetAni.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator planAni = ObjectAnimator.ofFloat(planContainer, "translationY",
                planContainer.getHeight(), 0f);
        planAni.setInterpolator(new DecelerateInterpolator());

        targetAni.addListener(new ShowViewAnimatorListener(this, targetContainer));
        targetAni.start();

        planAni.addListener(new SwapViewAnimatorListener(this, planContainer, loadingView));
        planAni.setStartDelay(100L);
        planAni.start();
    }

    /**
     * Requires plan and calendar to be set.
     */
    final void syncCalendar() {
        calendar.setTime(plan.getDailyPlan().getDate());
    }

    /**
     * An empty or null target or reward leaves that field's current text in place.
     */
    final void updateTargetTexts() {
        if (!TextUtils.isEmpty(plan.getWeekTarget().getTarget())) {
            termTargetView.setText(plan.getWeekTarget().getTarget());
        }
        if (!TextUtils.isEmpty(plan.getWeekTarget().getReward())) {
            targetRewardsView.setText(plan.getWeekTarget().getReward());
        }
    }

    /**
     * Does nothing before onCreateView has set rootView. Otherwise it hides the soft keyboard for
     * the root view's window.
     */
    final void hideKeyboard() {
        if (rootView != null) {
            InputMethodManager manager = (InputMethodManager) UdaApplication.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Builds a new WeekTarget from the two fields' text and swaps it into the plan right away,
     * without waiting for UpdatePlanTask's result. A null field leaves that part of the new target
     * unset. Without a loaded plan nothing is sent or stored.
     */
    final void saveTarget() {
        WeekTarget newTarget = new WeekTarget();
        if (termTargetView != null) {
            newTarget.setTarget(termTargetView.getText().toString());
        }

        if (targetRewardsView != null) {
            newTarget.setReward(targetRewardsView.getText().toString());
        }

        if (plan != null) {
            // The old target is read before setWeekTarget replaces it, so the task receives both
            // the old and new targets.
            new UpdatePlanTask(plan.getWeekTarget(), newTarget, this)
                    .execute(getApp().getTaskExecutor());
            plan.setWeekTarget(newTarget);
        }
    }

    private void enableTargetInputs() {
        termTargetView.setEnabled(true);
        targetRewardsView.setEnabled(true);
    }

    private void disableTargetInputs() {
        termTargetView.setEnabled(false);
        targetRewardsView.setEnabled(false);
    }

    /**
     * The visibility check keeps the animation from replaying while the button is already shown.
     */
    private void showBackToToday() {
        if (backToTodayView.getVisibility() != View.VISIBLE) {
            backToTodayView.bringToFront();
            backToTodayView.startAnimation(inAnimation);
            backToTodayView.setVisibility(View.VISIBLE);
        }
    }

    private void hideBackToToday() {
        if (backToTodayView.getVisibility() != View.INVISIBLE) {
            backToTodayView.bringToFront();
            backToTodayView.startAnimation(outAnimation);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            backToTodayView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "PlanHomeFragment";
    }

    /**
     * Forwards to the pages on each side of the current one as request code 64 with RESULT_OK and
     * the activity's intent, marked with false. The current page itself is not called. A neighbour
     * is skipped when getFragmentAt returns null.
     */
    @Override
    public void onPlanSelected(RepeatRule item) {
        int position = pager.getCurrentItem();

        PlanFragment previousPage = pagerAdapter.getFragmentAt(position - 1);
        if (previousPage != null) {
            previousPage.onActivityResult(false, 64, Activity.RESULT_OK,
                    getActivity().getIntent());
        }

        PlanFragment nextPage = pagerAdapter.getFragmentAt(position + 1);
        if (nextPage != null) {
            nextPage.onActivityResult(false, 64, Activity.RESULT_OK,
                    getActivity().getIntent());
        }
    }

    /**
     * Builds the dialog once and reuses it; a later call dismisses it if it is showing, then shows
     * it again. Cancelling goes to CancelLoadListener, and the three buttons are handled in
     * onClick. Exceptions from dismiss and show are caught and ignored, so a failed show leaves
     * the dialog hidden.
     */
    public void showModeChoiceDialog() {
        if (modeDialog == null) {
            modeDialog = new Dialog(getActivity(), R.style.floatingDialog);
            modeDialog.setCancelable(true);
            modeDialog.setCanceledOnTouchOutside(true);
            modeDialog.setOnCancelListener(new CancelLoadListener(this));
            modeDialog.setContentView(R.layout.dialog_plan_mode_choice);
            modeDialog.findViewById(R.id.close).setOnClickListener(this);
            modeDialog.findViewById(R.id.mode_easy).setOnClickListener(this);
            modeDialog.findViewById(R.id.mode_hard).setOnClickListener(this);
        } else {
            if (modeDialog.isShowing()) {
                try {
                    modeDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        if (!modeDialog.isShowing()) {
            try {
                modeDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a chosen mode, the dialog is shown and no plan is fetched here. Otherwise
        // FetchPlanTask starts and its future is tracked for cancelling.
        if (!getApp().getSession().isModeChosen()) {
            showModeChoiceDialog();
        } else {
            trackFuture(new FetchPlanTask(this).execute(getApp().getTaskExecutor()));
        }

    }

    /**
     * Gives the result to the current page with true and to each existing neighbour with false.
     * pager and pagerAdapter must already be set, so this relies on bindPlan having run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int position = pager.getCurrentItem();

        PlanFragment currentPage = pagerAdapter.getFragmentAt(position);
        if (currentPage != null) {
            currentPage.onActivityResult(true, requestCode, resultCode, data);
        }

        PlanFragment previousPage = pagerAdapter.getFragmentAt(position - 1);
        if (previousPage != null) {
            previousPage.onActivityResult(false, requestCode, resultCode, data);
        }

        PlanFragment nextPage = pagerAdapter.getFragmentAt(position + 1);
        if (nextPage != null) {
            nextPage.onActivityResult(false, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button and the two mode buttons start ChoosePlanTemplateTask with 0, 1 and
            // 2. The same handler also serves the back-to-today button and views with the
            // indicator id.
            case R.id.close:
                trackFuture(new ChoosePlanTemplateTask(this, 0)
                        .execute(getApp().getTaskExecutor()));
                break;
            case R.id.mode_easy:
                trackFuture(new ChoosePlanTemplateTask(this, 1)
                        .execute(getApp().getTaskExecutor()));
                break;
            case R.id.mode_hard:
                trackFuture(new ChoosePlanTemplateTask(this, 2)
                        .execute(getApp().getTaskExecutor()));
                break;
            case R.id.back_to_today:
                pager.setCurrentItem(todayPosition, true);
                break;
            case R.id.indicator:
                navigateByIndicator(v);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View contentView = inflater.inflate(R.layout.home_learning_plan, container, false);

        pager = (ViewPager) contentView.findViewById(R.id.plan_pager);
        backToTodayView = contentView.findViewById(R.id.back_to_today);
        backToTodayView.setOnClickListener(this);
        termTargetView = (TextView) contentView.findViewById(R.id.term_target);
        targetRewardsView = (TextView) contentView.findViewById(R.id.target_rewards);
        // A single focus listener and a single LengthLimitWatcher are shared by both target
        // fields.
        FocusChangeListener focusListener = new FocusChangeListener(this);
        termTargetView.setOnFocusChangeListener(focusListener);
        targetRewardsView.setOnFocusChangeListener(focusListener);

        LengthLimitWatcher textWatcher = new LengthLimitWatcher(this);
        termTargetView.addTextChangedListener(textWatcher);
        targetRewardsView.addTextChangedListener(textWatcher);

        inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
        outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
        indicatorLayout = (ViewportLayout) contentView.findViewById(R.id.indicator_container);
        mainTextColor = getResources().getColor(R.color.main_text_color);
        functionalTextColor = getResources().getColor(R.color.functional_text_color);
        pager.requestFocus();
        // rootView is set last, so hideKeyboard does nothing until the view exists.
        rootView = contentView;
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Each tracked future is cancelled with true before the superclass teardown. The list is
        // then emptied so no future is cancelled twice.
        for (int i = 0; i < pendingFutures.size(); i++) {
            AppUtils.cancelFuture((Future) pendingFutures.get(i), true);
        }
        pendingFutures.clear();
        super.onDestroy();
    }

    /**
     * Only futures passed here are cancelled in onDestroy.
     */
    void trackFuture(Future future) {
        pendingFutures.add(future);
    }
}
