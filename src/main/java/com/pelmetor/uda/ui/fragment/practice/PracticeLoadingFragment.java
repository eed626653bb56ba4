/*
 * Shows an animated loading screen while the questions for one practice session are fetched. The
 * session parameters come from the newInstance arguments, or from saved state after recreation,
 * and onSaveInstanceState writes them back under the same keys. Once the activity exists, a
 * QuestionLoadTask runs on the app's task executor. That task calls loadQuestions, which picks the
 * request by practice mode, and stores the list through getRepository. onDestroy cancels the task;
 * the sprite animation starts in onResume and stops in onPause.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.storage.QuestionStore;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class PracticeLoadingFragment extends BaseFragment {
    /**
     * These session parameters are package-private so QuestionLoadTask can read them for stats
     * tracking and for building the practice intent.
     */
    int practiceType;
    int practiceMode;
    int subject;
    String practiceTitle;
    int courseId;
    boolean weakSummary;

    /**
     * Background of the running_sprite view, set in onCreateView. It is stopped by onPause and
     * also by QuestionLoadTask.onFinish.
     */
    AnimationDrawable spriteAnimation;

    /**
     * Future of the running QuestionLoadTask, kept so onDestroy can cancel it.
     */
    private Future loadTask;

    /**
     * Packs every session parameter into the arguments bundle under the keys that onCreate and
     * onSaveInstanceState use, so a fresh fragment and a restored one read identical values.
     */
    public static Fragment newInstance(final int subject,
                                       final int practiceType, final int practiceMode,
                                       final String practiceTitle, int courseId, boolean weakSummary) {
        PracticeLoadingFragment fragment = new PracticeLoadingFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        args.putInt("_practice_type", practiceType);
        args.putInt("_practice_mode", practiceMode);
        args.putString("_practice_title", practiceTitle);
        args.putInt("course_id", courseId);
        args.putBoolean("is_weak_summary", weakSummary);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hook for the root layout. onCreateView expects the result to contain a progress_tip view and
     * a running_sprite view whose background is an AnimationDrawable.
     */
    protected View createLoadingView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_loading, container, false);
    }

    @Override
    public String getPageName() {
        return "QuestionInitFragment";
    }

    public QuestionStore getRepository() {
        return UdaApplication.getInstance().getDataStore();
    }

    /**
     * Hook for the tip text shown under the animation.
     */
    protected String getLoadingTip() {
        return getString(R.string.practice_progress_tip_loading);
    }

    /**
     * Runs on the background thread and chooses the request by practiceMode; e.g. mode 6 calls
     * listMockExamQuestions(subject, practiceType), while modes 7 and 9 share listTryItQuestions.
     * Modes 5 and 10 pass only practiceType, and mode 1023 passes only courseId. Any unlisted mode
     * returns null, which QuestionLoadTask turns into a no-more-questions error.
     */
    protected List loadQuestions() throws RequestException,
            WrappedException, BizException {
        List result = null;
        switch (practiceMode) {
            case 0:
                result = getApp()
                        .getRequestQueue().listPracticeQuestions(subject, practiceType);
                break;

            case 5:
                result = getApp().getRequestQueue().listSpecialTopicQuestions(
                        practiceType);
                break;

            case 6:
                result = getApp().getRequestQueue().listMockExamQuestions(
                        subject, practiceType);
                break;

            case 7:
            case 9:
                result = getApp()
                        .getRequestQueue().listTryItQuestions(subject, practiceType);
                break;

            case 10:
                result = getApp().getRequestQueue().listChallengeQuestions(
                        practiceType);
                break;

            case 11:
            case 100004:
                result = getApp().getNetworkService()
                        .listAssignmentQuestions(practiceType);
                break;

            case 1023:
                result = getApp().getSyncService().listExamQuestions(courseId);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the load once the hosting activity exists, because the task's callbacks use
        // getActivity(). The future is kept so onDestroy can cancel it.
        loadTask = new QuestionLoadTask(
                PracticeLoadingFragment.this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the newInstance arguments; after recreation the same keys are read
        // from the saved bundle instead.
        if (savedInstanceState == null) {
            practiceType = getArguments().getInt(
                    "_practice_type");
            practiceMode = getArguments().getInt(
                    "_practice_mode");
            subject = getArguments().getInt("_subject");
            practiceTitle = getArguments().getString(
                    "_practice_title");
            courseId = getArguments().getInt("course_id");
            weakSummary = getArguments().getBoolean("is_weak_summary");
        } else {
            practiceType = savedInstanceState.getInt(
                    "_practice_type");
            practiceMode = savedInstanceState.getInt(
                    "_practice_mode");
            subject = savedInstanceState.getInt("_subject");
            practiceTitle = savedInstanceState.getString(
                    "_practice_title");
            courseId = savedInstanceState.getInt("course_id");
            weakSummary = savedInstanceState.getBoolean("is_weak_summary");
        }
        // Records the practice entry on every onCreate, including after recreation, since the call
        // sits outside both branches.
        getApp().getStatsManager().trackGoPractice(getActivity(), subject,
                practiceType, practiceMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = createLoadingView(inflater, container, savedInstanceState);
        TextView progressTip = (TextView) rootView.findViewById(R.id.progress_tip);
        progressTip.setText(getLoadingTip());

        spriteAnimation = (AnimationDrawable) rootView
                .findViewById(R.id.running_sprite)
                .getBackground();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the load that onActivityCreated started, passing true as the interrupt flag.
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sprite while the screen is not in the foreground; onResume restarts it.
        spriteAnimation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        spriteAnimation.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newInstance, so onCreate restores from either source the same way.
        outState.putInt("_practice_type", practiceType);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_subject", subject);
        outState.putString("_practice_title",
                practiceTitle);
        outState.putInt("course_id", courseId);
        outState.putBoolean("is_weak_summary", weakSummary);
    }
}
