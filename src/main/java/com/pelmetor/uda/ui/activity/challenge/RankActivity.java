/*
 * Shows one challenge ranking at a time. Each tab change records the tab, clears the list, cancels
 * the running load and starts a RankLoadTask for the first PAGE_SIZE entries. The task hands its
 * result to showRanking, which fills a RankAdapter only if the result still belongs to the current
 * tab. The running Future is also cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.activity.challenge;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.rank.RankingData;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * Challenge ranking board (url.api.challenge.rank): the global ranking (tab 1) or the friends'
 * ranking (tab 2).
 */
public class RankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Entries asked for in each load; only the first page (offset 0) is ever requested.
     */
    private static final int PAGE_SIZE = 50;

    private ListView listView;

    private TextView globalTab;

    private TextView friendsTab;

    /**
     * Tab the list belongs to, 1 for global or 2 for friends; each result's tab is checked against
     * it.
     */
    int tab = 1;

    private Future loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_rank_board);
        findViewById(R.id.backup).setOnClickListener(this);
        globalTab = (TextView) findViewById(R.id.global_rank);
        friendsTab = (TextView) findViewById(R.id.friends_rank);
        globalTab.setOnClickListener(this);
        friendsTab.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.content);
        // While there is no adapter or the adapter is empty, the loading view stands in for the
        // list.
        listView.setEmptyView(findViewById(R.id.loading));
        getApp().getStatsManager().trackRankingView(this);
        showTab(1);
    }

    private void showTab(int tab) {
        this.tab = tab;
        globalTab.setSelected(tab == 1);
        friendsTab.setSelected(tab == 2);
        // Clearing the adapter brings the loading view back until the new tab's data arrives.
        listView.setAdapter(null);
        // Stops the load started for the previous tab before the new one is started.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = new RankLoadTask(this, tab, PAGE_SIZE).execute(getApp().getTaskExecutor());
    }

    void showRanking(int tab, RankingData data) {
        // A late result is dropped here, for example a global load that finishes after the user
        // switched to tab 2; a null result is dropped too.
        if (tab != this.tab || data == null) {
            return;
        }
        // One RankingData carries both lists, and the tab picks which one is shown.
        listView.setAdapter(new RankAdapter(this, tab == 1 ? data.getGlobalRank() : data.getFriendsRank()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                finish();
                break;
            case R.id.global_rank:
                // A tap on the tab that is already selected does nothing, so it never reloads.
                if (tab != 1) {
                    showTab(1);
                }
                break;
            case R.id.friends_rank:
                if (tab != 2) {
                    showTab(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
    }
}
