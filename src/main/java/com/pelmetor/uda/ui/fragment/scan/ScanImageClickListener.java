/*
 * Opens the full-screen image viewer on the saved scan picture when the image on the empty-result
 * screen is tapped, and sets the viewer's clear-memory-cache flag.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;

class ScanImageClickListener implements View.OnClickListener {
    final ScanResultNothingFragment fragment;

    ScanImageClickListener(ScanResultNothingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);

        // If looking up the storage folder times out, neither extra is set and the viewer still
        // starts, with no picture URI.
        try {
            intent.putExtra("arg_pic_uri",
                    "file://" + fragment.getApp().getViewComponent().getStorageDir("scan").getPath() + "/scan_picture_jpg");
            intent.putExtra(ImageViewerActivity.CLEAR_MEMORY_CACHE_KEY, true);
        } catch (TimeoutException ignored) {

        }

        fragment.startActivity(intent);
    }
}
