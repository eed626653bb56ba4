/*
 * Loads the newbie reward in the background on creation, then adds either the challenge home
 * fragment or a newbie award fragment. The load is cancelled when the activity is destroyed.
 */
package com.pelmetor.uda.ui.activity.challenge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.f.rank.RewardInfo;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.challenge.ChallengeHomeFragment;
import com.pelmetor.uda.ui.fragment.challenge.NewbieAwardFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class ChallengeHomeActivity extends BaseActivity {

    private Future loadTask;

    void showChallengeFragment(RewardInfo rewardInfo) {
        // A null reward adds nothing. A delivered reward leads to the home page; otherwise the
        // award page shows the coin amount.
        if (rewardInfo != null) {
            Fragment fragment = rewardInfo.isDelivered() ? new ChallengeHomeFragment() : NewbieAwardFragment.newInstance(rewardInfo.getUcoin());
            // Tagged with the fragment's page name; commitAllowingStateLoss allows the commit even
            // when the result arrives after state was saved.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, ((BaseFragment) fragment).getPageName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTask = new ChallengeLoadTask(this).execute(getApp().getBackgroundExecutor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending load, passing true as the flag.
        AppUtils.cancelFuture(loadTask, true);
    }
}
