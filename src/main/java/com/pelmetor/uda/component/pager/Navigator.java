package com.pelmetor.uda.component.pager;

/**
 * Queries a page path with a FavoriteCallback, and can be reset.
 */
public interface Navigator {
    void query(String path, FavoriteCallback favoriteCallback);

    void reset();
}
