package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

/**
 * Adds the score to the item's index and stores the sum as its flags. For example index 4 with
 * score 2 gives flags 6.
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
        item.setFlags(item.getIndex() + score);
    }

    @Override
    public void onFavoriteChanged() {}
}
