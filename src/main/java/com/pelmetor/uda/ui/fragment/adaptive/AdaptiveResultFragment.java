/*
 * Shows the outcome of an adaptive run. onCreate parses the "_al_result" JSON and keeps it as
 * result only if it is a GroupStep; only then does onActivityCreated start ResultStepsLoadTask,
 * and showSteps takes the loaded steps to fill in the level, step count and minutes. Review opens
 * ALReviewActivity for the same subject, share hands the result to SharePanel, and
 * onActivityResult passes results back to SharePanel.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.course.step.GroupStep;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.ui.activity.al.ALReviewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Result of an adaptive run: the level reached, the steps done and the time spent, with review
 * and share. The result (argument "_al_result") is the JSON of the closing group step; its
 * children are the steps kept in the step store.
 */
public class AdaptiveResultFragment extends BaseFragment implements View.OnClickListener {

    private String resultJson;
    private int subject;
    /**
     * Null when the argument is missing or parses to a step that is not a GroupStep; in that case
     * no steps are loaded and share does nothing.
     */
    GroupStep result;
    private TextView levelView, countView, durationView;
    private Future loadTask;

    public static Fragment newInstance(String result, int subject) {
        Fragment fragment = new AdaptiveResultFragment();
        Bundle args = new Bundle();
        args.putString("_al_result", result);
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "AdaptiveResultFragment";
    }

    void showSteps(List steps) {
        // Steps that arrive when there is no result, or after the view is gone, are dropped.
        if (result == null || getView() == null) {
            return;
        }
        // The children are set before the count and duration are read from the result.
        result.setChildren(steps);
        levelView.setText(result.getLevel());
        countView.setText(String.valueOf(result.getChildCount()));
        durationView.setText(String.valueOf(result.getDurationMinutes()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultJson = getArguments().getString("_al_result");
        subject = getArguments().getInt("_subject");
        // A missing argument skips parsing and leaves result null.
        Step step = resultJson == null ? null : Step.parse(resultJson);
        if (step instanceof GroupStep) {
            result = (GroupStep) step;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.adaptive_result, container, false);
        levelView = (TextView) root.findViewById(R.id.level);
        countView = (TextView) root.findViewById(R.id.count);
        durationView = (TextView) root.findViewById(R.id.duration);
        root.findViewById(R.id.backup).setOnClickListener(this);
        root.findViewById(R.id.review).setOnClickListener(this);
        root.findViewById(R.id.share).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a GroupStep result nothing is loaded, and the views keep their layout text.
        if (result != null) {
            loadTask = new ResultStepsLoadTask(this).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.review:
                openReview();
                break;
            case R.id.share:
                // Share does nothing until a GroupStep result exists.
                if (result != null) {
                    SharePanel.show(getActivity(), result, SharePanel.createHandler(getActivity()));
                }
                break;
        }
    }

    protected void openReview() {
        Intent intent = new Intent(getActivity(), ALReviewActivity.class);
        // The review screen gets the practice mode constant, the subject of this run and the
        // personal tailor title.
        intent.putExtra("_practice_mode", 100003);
        intent.putExtra("_subject", subject);
        intent.putExtra("arg_title", getString(R.string.personal_tailor));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, and SharePanel gets a new handler
        // on each call.
        SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the steps load if it is still held; loadTask stays null when no result was
        // parsed.
        AppUtils.cancelFuture(loadTask, true);
    }
}
