/*
 * Callback for a navigator query that adds a fixed amount to the found item's stored seconds.
 * BrushPractice.onSelect passes the selected position as that amount.
 */
package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

import java.util.List;

class BrushScoreCallback implements FavoriteCallback {

    final BrushPractice owner;
    final int score;

    BrushScoreCallback(BrushPractice owner, int score) {
        this.owner = owner;
        this.score = score;
    }

    @Override
    public void onResult(Object result) {
        ItemCardView itemCardView;
        // A node with children uses its first child, and an empty or null child list drops the
        // result. Any other result must itself be an ItemCardView, or the cast fails.
        if (result instanceof Node && ((Node) result).hasChildren()) {
            List list = ((Node) result).getChildren();
            if (list == null || list.isEmpty()) {
                return;
            }
            itemCardView = (ItemCardView) list.get(0);
        } else {
            itemCardView = (ItemCardView) result;
        }
        BaseItem item = itemCardView.getState();
        // The stored seconds become seconds plus the time given at construction; e.g. 4 plus 2
        // gives 6.
        item.setSeconds(item.getSeconds() + score);
    }

    @Override
    public void onFavoriteChanged() {

    }
}
