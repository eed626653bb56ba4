/*
 * Feeds BannerController's banners list to a pager. Each page is an inflated image view that gets
 * its picture from the shared image loader, and its clicks go back to the controller. The page
 * count follows host.banners, which is 0 while the list is null. The pager removes pages from the
 * container when it discards them.
 */
package com.pelmetor.uda.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.BannerItem;

class HeaderBannerAdapter extends PagerAdapter {
    final BannerController host;

    HeaderBannerAdapter(BannerController host) {
        this.host = host;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return host.banners == null ? 0 : host.banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(host.context).inflate(R.layout.banner_item, container, false);
        container.addView(view);

        ImageView imageView = (ImageView)view;

        BannerItem item = (BannerItem)host.banners.get(position);
        String url = item.getImage();
        ImageLoader imageLoader = UdaApplication.getInstance().getImageLoader();

        // While host.index is still negative, the pager has not been sized. The same URL is then
        // also loaded into a HeaderBannerImageAware, which sets the height. Pages built after
        // sizing skip this.
        if(host.index < 0){
            imageLoader.displayImage(url, new HeaderBannerImageAware(host));
        }

        imageLoader.displayImage(url, imageView);

        imageView.setOnClickListener(new HeaderBannerClickListener(this, item));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
