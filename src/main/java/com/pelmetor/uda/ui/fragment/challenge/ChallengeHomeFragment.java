/*
 * Builds the challenge home screen and fills it from two background loads started in
 * onActivityCreated. UserRankLoadTask feeds showUser and WagerLoadTask feeds showWagers; each of
 * these returns without change when its data is null or the view is gone. A click on a wager row
 * goes through WagerClickListener into startChallenge, which records the bet, launches
 * PracticeInitActivity and finishes this activity. Both futures are cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.rank.ExchangeItem;
import com.pelmetor.uda.f.rank.LevelRules;
import com.pelmetor.uda.f.rank.UserRank;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * Challenge home: the user's challenge standing (level, U-coins, ranks) and the wagers to start a
 * challenge with; a wager starts the challenge practice (mode 10) for its level.
 */
public class ChallengeHomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView, levelView, ucoinView, globalRankView, friendsRankView;
    private TextView rulesView, statusView;
    private ListView wagerList;
    /**
     * Futures of the two loads, kept so onDestroy can cancel them.
     */
    private Future userTask;
    private Future wagerTask;

    @Override
    public String getPageName() {
        return "ChallengeHomeFragment";
    }

    void showUser(UserRank user) {
        // A load can finish after the view is destroyed; the view check keeps the field views from
        // being written then.
        if (user == null || getView() == null) {
            return;
        }
        nameView.setText(user.getName());
        levelView.setText(user.getLevelName());
        ucoinView.setText(String.valueOf(user.getUcoins()));
        globalRankView.setText(String.valueOf(user.getGlobalRank()));
        friendsRankView.setText(String.valueOf(user.getFriendsRank()));
        // The avatar goes through the app's shared image loader with the app's shared display
        // options.
        getApp().getImageLoader().displayImage(user.getAvatar(), avatarView, getApp().getImageOptions());
    }

    void showWagers(LevelRules rules) {
        if (rules == null || getView() == null) {
            return;
        }
        rulesView.setText(rules.getRulesText());
        statusView.setText(rules.getStatusText());
        // A fresh adapter is set for each rules result; a null level list shows as an empty list,
        // because WagerAdapter counts it as zero rows.
        wagerList.setAdapter(new WagerAdapter(getActivity(), rules.getLevels()));
    }

    /**
     * Starts the challenge practice for the chosen wager.
     */
    void startChallenge(ExchangeItem wager) {
        // The bet is recorded with the wager's U-coins before the practice starts.
        getApp().getStatsManager().trackChallengeBet(getActivity(), wager.getUcoin());
        Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
        // Mode 10 selects the challenge practice; the wager's id travels as the practice type.
        intent.putExtra("_practice_mode", 10);
        intent.putExtra("_practice_type", wager.getId());
        intent.putExtra("_practice_title", getString(R.string.challenge_title));
        startActivity(intent);
        // This activity is finished, so going back from the practice does not return to the
        // challenge home.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_challenge, container, false);
        root.findViewById(R.id.backup).setOnClickListener(this);
        avatarView = (ImageView) root.findViewById(R.id.avatar);
        nameView = (TextView) root.findViewById(R.id.name);
        levelView = (TextView) root.findViewById(R.id.level);
        ucoinView = (TextView) root.findViewById(R.id.ucoin);
        globalRankView = (TextView) root.findViewById(R.id.global_rank);
        friendsRankView = (TextView) root.findViewById(R.id.friends_rank);
        rulesView = (TextView) root.findViewById(R.id.rules);
        statusView = (TextView) root.findViewById(R.id.status);
        wagerList = (ListView) root.findViewById(R.id.wager_list);
        // Row clicks resolve through the adapter's items, so each click hands its ExchangeItem to
        // startChallenge.
        wagerList.setOnItemClickListener(new WagerClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loads start together on the app's executor; their order of completion is not fixed,
        // and each fills only its own views.
        userTask = new UserRankLoadTask(this).execute(getApp().getTaskExecutor());
        wagerTask = new WagerLoadTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with true allows a load that is still running to be interrupted.
        AppUtils.cancelFuture(userTask, true);
        AppUtils.cancelFuture(wagerTask, true);
    }
}
