/*
 * Acts as an image-loader target with no view of its own. When the banner bitmap arrives, it sizes
 * BannerView's pager to the image's proportions, stores that height in host.bannerHeight, hides
 * the close button and starts the pager's auto-scroll. Once bannerHeight is non-negative, the
 * target reports itself collected and later bitmaps change nothing.
 */
package com.pelmetor.uda.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class BannerImageAware implements ImageAware {
    final BannerView host;

    BannerImageAware(BannerView host) {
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
        return host.root;
    }

    @Override
    public boolean isCollected() {
        return host.bannerHeight >= 0;
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if(host.bannerHeight < 0){
            // size the pager to the image's aspect ratio at the banner's width
            Drawable drawable = new BitmapDrawable(host.context.getResources(), bitmap);
            int vW = drawable.getIntrinsicWidth();
            int vH = drawable.getIntrinsicHeight();
            float r = (float)vH / vW;
            // Example: a 750×300 image on a 1080-wide root gives r = 0.4 and h = (int)(432 + 0.5)
            // = 432. Adding 0.5 before the cast rounds to the nearest pixel.
            int w = (int)host.root.getWidth();
            int h = (int) (r * w + 0.5);

            ViewGroup.LayoutParams params = host.pager.getLayoutParams();
            params.height = h;
            host.pager.setLayoutParams(params);
            host.bannerHeight = h;

            host.closeButton.setVisibility(View.INVISIBLE);
            host.pager.startAutoScroll();
        }
        return true;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }
}
