/*
 * Feeds BannerView's banner list to a pager. Each page is an inflated image view that gets its
 * picture from the shared image loader, and its clicks are routed back to the host. The page count
 * follows host.items, which is 0 while the list is null. The pager removes pages from the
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

class BannerAdapter extends PagerAdapter{
    final BannerView host;

    BannerAdapter(BannerView host) {
        this.host = host;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return host.items == null ? 0 : host.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(host.context).inflate(R.layout.banner_new_item, container, false);
        container.addView(view);

        ImageView imageView = (ImageView)view;

        BannerItem item = (BannerItem)host.items.get(position);
        String url = item.getImage();
        ImageLoader imageLoader = UdaApplication.getInstance().getImageLoader();

        // While host.bannerHeight is still negative, the pager has not been sized. The same URL is
        // then also loaded into a BannerImageAware, which sets the height. Pages created after
        // sizing skip this step.
        if(host.bannerHeight < 0){
            imageLoader.displayImage(url, new BannerImageAware(host));
        }

        imageLoader.displayImage(url, imageView);

        imageView.setOnClickListener(new BannerClickListener(this, item));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
