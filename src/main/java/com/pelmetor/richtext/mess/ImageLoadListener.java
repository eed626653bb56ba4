/*
 * Loading callback for the image viewer that hides the activity's loading indicator once the
 * bitmap arrives; failure and cancel are not overridden, so the indicator then stays visible.
 */
package com.pelmetor.richtext.mess;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelmetor.richtext.R;

class ImageLoadListener extends SimpleImageLoadingListener {

    final ImageViewerActivity activity;

    ImageLoadListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
