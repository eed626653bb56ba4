/*
 * Fetches the full banner list from the application's data service, with no category filter, and
 * hands it to BannerController.bindBanners. doInBackground returns loadBanners' list, and
 * onSuccess casts it back to List before passing it on.
 */
package com.pelmetor.uda.ui.view;

import java.util.List;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class HeaderBannerLoader extends BackgroundTask {
    final BannerController host;

    HeaderBannerLoader(BannerController host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object o) {
        applyBanners((List)o);
    }

    public void applyBanners(List banners){
        host.bindBanners(banners);
    }


    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadBanners();
    }

    public List loadBanners() throws WrappedException, BizException {
        return UdaApplication.getInstance().getDataService().listBanners();
    }
}
