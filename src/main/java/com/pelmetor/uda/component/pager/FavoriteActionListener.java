/*
 * Follows one favorite toggle for the active ItemPage of a FavoritePage. onStart flips the item's
 * collected flag and the view's selected state, and onSuccess asks the page's Navigator to query
 * the item's full path with a FavoriteResultCallback carrying the item's current flag.
 */
package com.pelmetor.uda.component.pager;

import android.view.View;
import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareCallback;
import com.pelmetor.uda.course.Selectable;

public class FavoriteActionListener implements ShareCallback {
    private ItemPage item;
    final FavoritePage owner;

    public FavoriteActionListener(FavoritePage page, ItemPage item) {
        this.item = item;
        this.owner = page;
    }

    /**
     * Flips the collected flag before the request completes; onFailure only shows a toast.
     */
    public void onStart(Selectable item, View view) {
        boolean collected = item.isCollected();
        view.setSelected(!collected);
        item.setCollected(!collected);
    }

    public void onFailure(Selectable item, View view, Exception e) {
        Toast.makeText(UdaApplication.getInstance(), "\u6536\u85CF\u5931\u8D25", 0).show();
    }

    public void onSuccess(Selectable item, View view) {
        Navigator callback = this.owner.getItemStyle();
        // Skipped when no Navigator was set through setCallback.
        if (callback != null) {
            callback.query(this.item.getFullPath(), new FavoriteResultCallback(this.owner, item.isCollected()));
        }
    }
}
