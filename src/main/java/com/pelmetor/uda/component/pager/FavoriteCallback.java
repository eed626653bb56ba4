/*
 * Adds to ResultCallback a notice that a favorite change has finished.
 */
package com.pelmetor.uda.component.pager;

import com.pelmetor.uda.storage.ResultCallback;

public interface FavoriteCallback extends ResultCallback {
    void onFavoriteChanged();
}
