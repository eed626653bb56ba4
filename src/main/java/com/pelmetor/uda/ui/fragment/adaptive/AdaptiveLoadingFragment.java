/*
 * Shows a loading screen for an adaptive run. onActivityCreated starts FirstStepLoadTask, and
 * onFirstStepLoaded takes the loaded step to decide between closing and showing question 0. The
 * sprite animation runs only between onResume and onPause, and onDestroy cancels the load.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * Shows the loading animation while the first step of an adaptive run is fetched and stored, then
 * asks the activity for question 0.
 */
public class AdaptiveLoadingFragment extends BaseFragment {

    /**
     * Read from the argument "_subject" in onCreate; it is package-private, so classes of this
     * package can read it.
     */
    int subject;
    private AnimationDrawable spriteAnimation;
    private Future loadTask;

    public static Fragment newInstance(int subject) {
        Fragment fragment = new AdaptiveLoadingFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "AdaptiveLoadingFragment";
    }

    /**
     * A detached fragment ignores the result and a null step closes the activity. Otherwise the
     * host, which must be an AdaptiveLearningActivity for the cast to work, loads question 0.
     */
    void onFirstStepLoaded(Step step) {
        if (getActivity() == null) {
            return;
        }
        if (step == null) {
            getActivity().finish();
            return;
        }
        ((AdaptiveLearningActivity) getActivity()).loadQuestion(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = getArguments().getInt("_subject");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.practice_loading, container, false);
        TextView progressTip = (TextView) rootView.findViewById(R.id.progress_tip);
        progressTip.setText(R.string.practice_progress_tip_loading);
        // The sprite's background must be an AnimationDrawable, or this cast throws; the animation
        // is started in onResume and stopped in onPause.
        spriteAnimation = (AnimationDrawable) rootView.findViewById(R.id.running_sprite).getBackground();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTask = new FirstStepLoadTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onResume() {
        super.onResume();
        spriteAnimation.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        spriteAnimation.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the load if it is still held.
        AppUtils.cancelFuture(loadTask, true);
    }
}
