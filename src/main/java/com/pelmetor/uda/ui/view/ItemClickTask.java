/*
 * Reports one banner click to the data service using the item's id. recordClick returns null, so
 * onSuccess passes null through the Void cast to onTaskDone, which does nothing. A failing report
 * surfaces as the exceptions doInBackground declares.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.BannerItem;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ItemClickTask extends BackgroundTask {
    private BannerItem item;
    final BannerView host;

    public ItemClickTask(BannerView host, BannerItem item){
        this.host = host;
        this.item = item;
    }

    @Override
    public void onSuccess(Object o) {
        onTaskDone((Void)o);
    }

    public void onTaskDone(Void v){

    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return recordClick();
    }

    public Void recordClick() throws WrappedException, BizException {
        UdaApplication.getInstance().getDataService().reportBannerClick(item.getId());
        return null;
    }
}
