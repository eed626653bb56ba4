/*
 * Feeds SpecialVideoAdapter's paging with pages of the user's collected special topics for the
 * adapter's subject, keeping the CollectedSpecialListFragment to reach the app's api service.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.fragment.SpecialVideoAdapter;

import java.util.List;

/**
 * Special-topic rows paged from the user's collections (url.api.user.collections.list).
 */
class CollectedSpecialAdapter extends SpecialVideoAdapter {

    final CollectedSpecialListFragment owner;

    CollectedSpecialAdapter(CollectedSpecialListFragment fragment, int subject) {
        super(fragment, subject);
        this.owner = fragment;
    }

    @Override
    protected List loadPage(int start, int count) throws WrappedException, BizException {
        // start and count are passed on unchanged, so the page bounds are whatever the base
        // adapter asks for.
        return owner.getApp().getApiService().listCollectedSpecials(getSubject(), start, count);
    }
}
