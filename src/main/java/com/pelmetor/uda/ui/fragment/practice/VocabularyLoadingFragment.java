/*
 * Shows an animated loading screen while VocabularyLoadTask fetches the words for a module;
 * onActivityCreated starts the task. The type and module id come from the newInstance arguments or
 * from saved state. The tasks read moduleId, total and master directly from package-private
 * fields. dataTask holds the current load and retryTask the reset started from the retry dialog;
 * onDestroy cancels and clears both.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class VocabularyLoadingFragment extends BaseFragment {
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_MODULE_ID = "arg_module_id";
    private AnimationDrawable spriteAnimation;
    /**
     * Replaced by VocabularyFetchTask after a reset, so it always holds the most recent load.
     */
    Future dataTask;
    Future retryTask;
    private int type;
    int moduleId;
    /**
     * Filled by VocabularyLoadTask.fetchWords from the loaded WordList and passed on as arg_total
     * and arg_master.
     */
    int total;
    int master;


    public static VocabularyLoadingFragment newInstance(int type, int moduleId) {
        VocabularyLoadingFragment fragment = new VocabularyLoadingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_MODULE_ID, moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "VocabularyInitFragment";
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataTask = new VocabularyLoadTask(this).execute(getApp().getBackgroundExecutor());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved bundle is used instead of the arguments; both use the same
        // keys.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(ARG_TYPE);
            moduleId = savedInstanceState.getInt(ARG_MODULE_ID);
        } else {
            type = getArguments().getInt(ARG_TYPE);
            moduleId = getArguments().getInt(ARG_MODULE_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.practice_loading, container, false);

        TextView progressTip = (TextView) rootView.findViewById(R.id.progress_tip);
        progressTip.setText("正在为你准备...");

        spriteAnimation = (AnimationDrawable) rootView
                .findViewById(R.id.running_sprite)
                .getBackground();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataTask may by now be the load started after a reset rather than the first one;
        // whichever is current gets cancelled.
        AppUtils.cancelFuture(dataTask, true);
        dataTask = null;
        AppUtils.cancelFuture(retryTask, true);
        retryTask = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation stops while the screen is hidden and restarts in onResume. Unlike
        // PracticeLoadingFragment, no task stops it when loading ends.
        spriteAnimation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        spriteAnimation.start();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_TYPE, type);
        outState.putInt(ARG_MODULE_ID, moduleId);
    }
}
