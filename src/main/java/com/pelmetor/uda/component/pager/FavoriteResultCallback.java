/*
 * Finishes a favorite toggle: onResult writes the stored flag onto the returned Selectable, and
 * onFavoriteChanged shows a toast whose text depends on that flag.
 */
package com.pelmetor.uda.component.pager;

import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.Selectable;

public class FavoriteResultCallback implements FavoriteCallback {
    private boolean favorite;
    final FavoritePage owner;

    public FavoriteResultCallback(FavoritePage page, boolean favorite) {
        this.owner = page;
        this.favorite = favorite;
    }

    public void onFavoriteChanged() {
        String message = this.favorite ? "\u6536\u85CF\u6210\u529F" : "\u53D6\u6D88\u6536\u85CF\u6210\u529F";
        Toast.makeText(UdaApplication.getInstance(), message, 0).show();
    }

    /**
     * data must be a Selectable; any other type throws ClassCastException.
     */
    public void onResult(Object data) {
        ((Selectable) data).setCollected(this.favorite);
    }
}
