package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

/**
 * Adds the score to the item's seconds and stores the sum. For example 4 seconds with score 2
 * gives 6.
 */
class AdaptiveScoreCallback implements FavoriteCallback {

    final AdaptiveLearningComponent adaptiveLearning;
    final int score;

    AdaptiveScoreCallback(AdaptiveLearningComponent adaptiveLearning, int score) {
        this.adaptiveLearning = adaptiveLearning;
        this.score = score;
    }

    @Override
    public void onResult(Object o) {
        ItemCardView card = (ItemCardView) o;
        BaseItem item = card.getState();
        item.setSeconds(item.getSeconds() + score);
    }

    @Override
    public void onFavoriteChanged() {}
}
