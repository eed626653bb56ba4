package com.pelmetor.uda.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides the loading indicator of ImageViewerActivity once the picture has loaded.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    final ImageViewerActivity activity;

    ImageLoadListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only on success, so the indicator stays visible when loading fails.
        View loading = activity.findViewById(R.id.loading);
        // The lookup can return null when the layout has no loading view, so it is checked before
        // hiding.
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
