/*
 * Acts as an image-loader target with no view of its own for BannerController. When the bitmap
 * arrives, it sizes the controller's viewPager to the image's proportions and stores that height
 * in host.index. It then hides the close button and starts the pager's auto-scroll. Once index is
 * non-negative, the target reports itself collected and later bitmaps change nothing.
 */
package com.pelmetor.uda.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class HeaderBannerImageAware implements ImageAware {
    final BannerController host;

    HeaderBannerImageAware(BannerController host) {
        this.host = host;
    }

    @Override
    public int getWidth() {
        // Reports a zero size in both dimensions, so the loader gets no target dimensions from
        // here.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    @Override
    public View getWrappedView() {
        return host.bannerView;
    }

    @Override
    public boolean isCollected() {
        return host.index >= 0;
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if(host.index < 0){
            // size the pager to the image's aspect ratio at the banner's width
            Drawable drawable = new BitmapDrawable(host.context.getResources(), bitmap);
            int vW = drawable.getIntrinsicWidth();
            int vH = drawable.getIntrinsicHeight();
            float r = (float)vH / vW;
            // Example: a 640×320 image on a 720-wide bannerView gives r = 0.5 and h = (int)(360 +
            // 0.5) = 360. Adding 0.5 before the cast rounds to the nearest pixel.
            int w = (int)host.bannerView.getWidth();
            int h = (int) (r * w + 0.5);

            ViewGroup.LayoutParams params = host.viewPager.getLayoutParams();
            params.height = h;
            host.viewPager.setLayoutParams(params);
            host.index = h ;

            host.closeButton.setVisibility(View.INVISIBLE);
            host.viewPager.startAutoScroll();
        }
        return true;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }
}
