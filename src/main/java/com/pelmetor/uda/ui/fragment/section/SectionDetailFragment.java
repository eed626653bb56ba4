/*
 * Shows one card inside SectionPagerActivity and loads it only while the page is both resumed and
 * visible to the user. refreshVisibility runs from onResume, onPause and setUserVisibleHint, and
 * it calls loadCard only when that combined state changes. loadCard starts a CardLoadTask unless
 * one is already held in loadTask. The loading layout is shown first, and the card layout,
 * inflated in onCreateView, replaces it when the task completes. The card id is restored from the
 * saved instance state when the fragment is recreated.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.ui.activity.SectionPagerActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class SectionDetailFragment extends BaseFragment {

    ProgressCardView card;
    /**
     * Non-null while a fetch is pending; CardLoadTask sets it back to null on success, and
     * onDestroy cancels it.
     */
    Future loadTask;
    View cardView;
    private int cardId;
    private boolean cardVisible;

    @Override
    public String getPageName() {
        return "SectionDetailFragment";
    }

    public void setCardId(int id) {
        this.cardId = id;
    }

    protected void loadCard(boolean visible) {
        // Becoming invisible does not cancel a running load; only onDestroy does.
        if (visible && loadTask == null) {
            loadTask = new CardLoadTask(this, getSectionId(), getBookId(), cardId).execute(getApp().getTaskExecutor());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card layout is inflated now but kept detached. The loading layout returned below is
        // the fragment's view until CardLoadTask swaps the card in.
        cardView = inflater.inflate(R.layout.al_card, container, false);
        cardView.findViewById(R.id.answer).setVisibility(View.GONE);
        return inflater.inflate(R.layout.simple_loading, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBusRegistration();
        if (savedInstanceState != null) {
            cardId = savedInstanceState.getInt("card_id");
        }

        MissionDialogManager.getInstance().checkMonster(getActivity());
    }

    public ProgressCardView getCard() {
        return card;
    }

    /**
     * This getter and getBookId both require the host activity to be a SectionPagerActivity.
     */
    public int getSectionId() {
        return ((SectionPagerActivity) getActivity()).getSubjectId();
    }

    public int getBookId() {
        return ((SectionPagerActivity) getActivity()).getLessonCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("card_id", this.cardId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshVisibility();
    }

    private void refreshVisibility() {
        boolean pageVisible = isResumed() && getUserVisibleHint();
        // Example: setUserVisibleHint(true) before onResume computes false, which matches the
        // stored false, so nothing loads until onResume turns it to true.
        if (pageVisible != cardVisible) {
            cardVisible = pageVisible;
            loadCard(pageVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshVisibility();
    }

    @Override
    public void onDestroy() {
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        this.card = null;
        cardView = null;
        cardVisible = false;
        super.onDestroy();
    }
}
