/*
 * Result screen for a scored practice. It reuses the base result fragment's binding, then relabels
 * the headline to show the score and makes the repeat button simply close the activity. A score of
 * 60 or more triggers a mission-complete check and selects the higher share title and summary
 * strings; a lower score selects the low variants. On the first resume only, a feedback prompt is
 * shown for practice modes 6, 7 and 9.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.report.ScoreResult;

public class ResultMockExamFragment extends PracticeResultBaseFragment implements
        View.OnClickListener {
    private boolean tracked = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_flush_result, container, false);
    }

    @Override
    public String getPageName() {
        return "PracticeResultMockExamFragment";
    }

    @Override
    protected void bindResult(ExerciseResult result) {
        super.bindResult(result);
        // Assumes the result is a ScoreResult. Casting null passes, and the null check below
        // guards the score reads.
        ScoreResult scoreResult = (ScoreResult) result;
        View root = getRootView();
        // Views are touched only once the root view exists and a result has been supplied.
        if (root != null) {
            if (result != null) {
                ((TextView) root.findViewById(R.id.correct_ratio_label))
                        .setText("本次成绩");
                ((TextView) root.findViewById(R.id.correct_percent)).setText(""
                        + scoreResult.getScore());

                TextView repeat = (TextView) root.findViewById(R.id.repeat);
                repeat.setText("继续学习");
                repeat.setOnClickListener(this);

                // Same threshold as the share texts; e.g. a score of 59 skips the mission check
                // and shares the low strings, while 60 does both the check and the high strings.
                if (scoreResult.getScore() >= 60) {
                    MissionDialogManager.getInstance().checkMissionComplete(getActivity());
                }
            }
        }
    }

    @Override
    protected String getShareTitle() {
        // Both share strings take the score as a format argument; e.g. 75 picks
        // share_mock_exam_title and 40 picks share_mock_exam_low_title.
        int score = ((ScoreResult) getResult()).getScore();
        if (score >= 60) {
            return getString(R.string.share_mock_exam_title, score);
        }
        return getString(R.string.share_mock_exam_low_title, score);
    }

    @Override
    protected String getShareContent() {
        int score = ((ScoreResult) getResult()).getScore();
        if (score >= 60) {
            return getString(R.string.share_mock_exam_summary, score);
        }
        return getString(R.string.share_mock_exam_low_summary, score);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repeat:
                getActivity().finish();
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // tracked limits the prompt to one showing per fragment instance, although onResume runs
        // on every return. It is set even for modes that show no prompt. Mode 6 passes 2 and modes
        // 7 and 9 pass 3.
        if (!tracked) {
            switch (getPracticeMode()) {
                case 6:
                    FeedbackPrompt.getInstance().show(getActivity(), 2);
                    break;

                case 7:
                case 9:
                    FeedbackPrompt.getInstance().show(getActivity(), 3);
                    break;
            }
            tracked = true;
        }
    }
}
