package com.pelmetor.uda.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * Closes ImageViewerActivity on a tap anywhere on the picture's view.
 */
class TapToDismissListener implements OnViewTapListener {

    final ImageViewerActivity activity;

    TapToDismissListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The tap position is ignored; any tap on the picture closes the viewer.
        activity.finish();
    }
}
