/*
 * Fetches the banner list for host.categoryId from the application's data service and hands it to
 * BannerView.showBanners. doInBackground returns loadBanners' list, and onSuccess casts it back to
 * List before passing it on. A null or empty result makes showBanners hide the banner.
 */
package com.pelmetor.uda.ui.view;

import java.util.List;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class BannerListTask extends BackgroundTask {
    final BannerView host;

    BannerListTask(BannerView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object o) {
        applyBanners((List)o);
    }

    public void applyBanners(List banners){
        host.showBanners(banners);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadBanners();
    }

    public List loadBanners() throws WrappedException, BizException {
        return UdaApplication.getInstance().getDataService().listNewBanners(host.categoryId);
    }
}
