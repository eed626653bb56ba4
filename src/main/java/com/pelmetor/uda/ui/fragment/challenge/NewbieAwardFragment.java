/*
 * Offers the welcome U-coins. The amount arrives in the "ucoin" argument and is shown on the
 * receive button. A tap on receive starts ReceiveAwardTask unless one is still running. On
 * success, onAwardReceived records the claim and replaces this fragment with ChallengeHomeFragment
 * in the activity's content. The back button finishes the activity, and onDestroy cancels the
 * task.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * Welcome award of a first challenge: shows the U-coins on offer; receiving them opens the
 * challenge home.
 */
public class NewbieAwardFragment extends BaseFragment implements View.OnClickListener {

    private int ucoin;
    private Future receiveTask;

    public static Fragment newInstance(int ucoin) {
        Fragment fragment = new NewbieAwardFragment();
        Bundle args = new Bundle();
        args.putInt("ucoin", ucoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "NewbieAwardFragment";
    }

    void onAwardReceived() {
        // The task can finish after the fragment has left its activity; in that case nothing is
        // done.
        if (getActivity() == null) {
            return;
        }
        getApp().getStatsManager().trackClaimChallengeReward(getActivity());
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of the transaction being lost on a restore.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ChallengeHomeFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ucoin = getArguments().getInt("ucoin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.challenge_newbie_award, container, false);
        root.findViewById(R.id.backup).setOnClickListener(this);
        TextView receiveButton = (TextView) root.findViewById(R.id.receive);
        receiveButton.setText(getString(R.string.challenge_award_receive_ucoin, ucoin));
        receiveButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.receive:
                // A new request is sent only when none exists or the previous one is done, so
                // repeated taps do not send the claim twice.
                if (receiveTask == null || receiveTask.isDone()) {
                    receiveTask = new ReceiveAwardTask(this).execute(getApp().getTaskExecutor());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(receiveTask, true);
    }
}
