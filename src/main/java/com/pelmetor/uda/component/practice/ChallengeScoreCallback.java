package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

/**
 * Adds the time to the item's seconds; the result must be an ItemCardView or the cast
 * fails.
 */
class ChallengeScoreCallback implements FavoriteCallback {

    final ChallengePractice owner;
    final int score;

    ChallengeScoreCallback(ChallengePractice owner, int score) {
        this.owner = owner;
        this.score = score;
    }

    @Override
    public void onResult(Object result) {
        ItemCardView itemCardView = (ItemCardView) result;
        BaseItem item = itemCardView.getState();
        item.setSeconds(item.getSeconds() + score);
    }

    @Override
    public void onFavoriteChanged() {

    }
}
