/*
 * Photo-tap callback that finishes the image viewer it holds, so one tap on the photo closes the
 * screen.
 */
package com.pelmetor.richtext.mess;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class ImageTapListener implements OnPhotoTapListener {

    final ImageViewerActivity activity;

    ImageTapListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }
}
